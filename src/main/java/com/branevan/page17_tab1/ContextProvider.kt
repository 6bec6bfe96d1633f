/*
 * Stores the application Context in a companion field when the Android system creates this
 * provider, so other code, such as DataRepository reading its JSON asset, can reach a Context
 * without being handed one.
 */
package com.branevan.page17_tab1

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * 该类的主要目的是，使用 ContentProvider 启动时会自动调用 {@link #onCreate()} 方法的特点
 * 执行初始化的操作。
 */
class ContextProvider : ContentProvider() {

    companion object {
        /**
         * Set only in onCreate; reading it before the system has created this provider throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    override fun onCreate(): Boolean {
        // Keeps the application Context rather than any shorter-lived one, so the stored reference
        // stays valid for the life of the process.
        appContext = context?.applicationContext!!
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        TODO("Not yet implemented")
    }

    override fun getType(uri: Uri): String? {
        TODO("Not yet implemented")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TODO("Not yet implemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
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

}
