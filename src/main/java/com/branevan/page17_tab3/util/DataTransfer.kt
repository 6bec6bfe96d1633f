/*
 * Passes objects between screens without serializing them. send stores the value in an in-memory
 * map and puts only its string key into the Intent, and receive uses that key to look the value up
 * again.
 */
package com.branevan.page17_tab3.util

import android.content.Intent

object DataTransfer {
    private val transferTable: MutableMap<String, Any> by lazy(LazyThreadSafetyMode.NONE) {
        mutableMapOf<String, Any>()
    }

    fun put(id: String, data: Any) {
        transferTable[id] = data
    }

    /**
     * By default the entry is removed when read, so a second fetch for the same id returns null.
     */
    fun <T> fetch(id: String, isOut: Boolean = true): T? {
        return try {
            if (isOut) {
                transferTable.remove(id) as T?
            } else {
                transferTable[id] as T?
            }
        } catch (e: Exception) {
            null
        }
    }

    fun <T> Intent.receive(name: String): T? {
        return getStringExtra(name)?.let { fetch<T>(it) }
    }

    fun Intent.send(name: String, value: Any): Intent {
        val id = "${this.hashCode()}_$name"
        put(id, value)
        putExtra(name, id)
        return this
    }
}
