/*
 * Keeps the application Context in a static field as the process starts, so other code can read it
 * without being handed a Context. Android creates content providers before Application.onCreate,
 * so the field is set early.
 */
package com.branevan.page17_tab3

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class ContextProvider : ContentProvider() {
    companion object {
        /**
         * Reading this before onCreate has run throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    override fun onCreate(): Boolean {
        // The application context is stored rather than the provider's own, so the kept reference
        // belongs to the process and not to one component.
        appContext = context?.applicationContext!!
        // Returning true tells the system the provider loaded.
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = TODO("Not yet implemented")

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = TODO("Not yet implemented")

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        TODO("Not yet implemented")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        TODO("Not yet implemented")
    }

    override fun getType(uri: Uri): String? = TODO("Not yet implemented")
}
