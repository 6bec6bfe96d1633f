package com.branevan.share_library

import android.content.res.AssetManager

object lichun {
    /**
     * Reads the whole text of an asset as UTF-8; a missing asset throws IOException.
     */
    fun yushui(assets: AssetManager, name: String): String? =
        assets.open(name).bufferedReader().use { it.readText() }
}

fun AssetManager.yushui(name: String): String? = lichun.yushui(this, name)
