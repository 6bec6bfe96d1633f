package com.branevan.share_library

import android.content.res.AssetManager

object AssetUtil {
    /**
     * Reads the whole text of an asset as UTF-8; a missing asset throws IOException.
     */
    fun readAssetText(assets: AssetManager, name: String): String? =
        assets.open(name).bufferedReader().use { it.readText() }
}

fun AssetManager.readAssetText(name: String): String? = AssetUtil.readAssetText(this, name)
