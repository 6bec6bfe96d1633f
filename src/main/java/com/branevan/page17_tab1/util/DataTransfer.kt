/*
 * Passes objects between screens through a process-wide map instead of inside the Intent.
 * putTransfer stores the value under a generated key and puts only that key in as a string extra.
 * getTransferExtra reads the key back and by default removes the entry, so a second fetch returns
 * null.
 */
package com.branevan.page17_tab1.util

import android.content.Intent

import kotlin.LazyThreadSafetyMode

object DataTransfer {

    private val transferTable: MutableMap<String, Any> by lazy(LazyThreadSafetyMode.NONE) {
        mutableMapOf()
    }

    fun put(id: String, data: Any) {
        transferTable[id] = data
    }

    fun <T> fetch(id: String, isOut: Boolean = true): T? {
        var data: Any? = null
        try {
            data = if (isOut) {
                transferTable.remove(id)
            } else transferTable[id]
        } catch (e: Exception) {
        }
        return data as T?
    }

    fun <T> Intent.getTransferExtra(name: String): T? {
        return getStringExtra(name)?.let { fetch(it) }
    }

    fun Intent.putTransfer(name: String, value: Any): Intent {
        // Key example: an Intent whose hashCode is 12345, with name "poetry", gives
        // "12345_poetry".
        val s: String = this.hashCode().toString() + "_" + name
        DataTransfer.put(s, value)
        putExtra(name, s)
        return this
    }
}
