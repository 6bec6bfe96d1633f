/*
 * Fills appContext when the system creates the provider, so code with no Context of its own can
 * reach the application context. Because appContext is lateinit, reading it before that throws.
 */
package com.branevan.page17_tab2

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * Created at process start, before Application.onCreate, only to keep the application context;
 * every data operation throws.
 */
class ContextProvider : ContentProvider() {
    companion object {
        lateinit var appContext: Context
    }

    override fun onCreate(): Boolean {
        // The !! throws if no context is attached, which fails the provider's start.
        appContext = context?.applicationContext!!
        // Returning true tells the system that the provider started.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = TODO("Not yet implemented")

    override fun getType(uri: Uri): String? = TODO("Not yet implemented")

    override fun insert(uri: Uri, values: ContentValues?): Uri? = TODO("Not yet implemented")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = TODO("Not yet implemented")

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = TODO("Not yet implemented")
}
