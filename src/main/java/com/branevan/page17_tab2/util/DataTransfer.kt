/*
 * Passes objects between screens through an in-memory map: putTransfer stores the object and puts
 * only its key string into the Intent, and getTransfer uses that key to take the object back out.
 */
package com.branevan.page17_tab2.util

import android.content.Intent
import kotlin.LazyThreadSafetyMode

/**
 * 为方便跨屏传数据
 */
internal object DataTransfer {
    private val transferTable: MutableMap<String, Any> by lazy(LazyThreadSafetyMode.NONE) {
        mutableMapOf()
    }

    fun put(id: String, data: Any) {
        transferTable[id] = data
    }

    fun <T> get(id: String, isOut: Boolean = true): T? {
        return try {
            (if (isOut) {
                // By default the entry is removed, so each transfer can be read only once.
                transferTable.remove(id)
            } else {
                transferTable[id]
            }) as T
        } catch (e: Exception) {
            null
        }
    }

    fun <T> Intent.getTransfer(name: String) = getStringExtra(name)?.run { get<T>(this) }

    fun Intent.putTransfer(name: String, data: Any): Intent {
        val id = "${hashCode()}_$name"
        put(id, data)
        return putExtra(name, id)
    }
}
