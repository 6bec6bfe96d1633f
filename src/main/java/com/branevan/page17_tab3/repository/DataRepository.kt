/*
 * Loads poet data once from a bundled JSON asset and caches it in a singleton field. getPoet calls
 * getData, which parses the asset through loadTabData while the cache is null. clear resets the
 * cache, so the next call parses again.
 */
package com.branevan.page17_tab3.repository

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.branevan.page17_tab3.ContextProvider
import com.branevan.page17_tab3.model.Poet
import com.branevan.page17_tab3.model.TabData
import com.branevan.share_library.AssetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DataRepository {
    private const val JSON_FILE = "page17_tab3.json"
    private var tabData: TabData? = null

    /**
     * 获取诗人详细信息
     */
    suspend fun getPoet(poetName: String): Poet? = withContext(Dispatchers.IO) {
        val data = getData()
        // Exact, case-sensitive name match that returns the first hit; null when loading failed or
        // no poet matches.
        return@withContext data?.find { poet -> poet.name == poetName }
    }

    suspend fun getData(): TabData? = withContext(Dispatchers.IO) {
        // A failed load leaves the cache null, so every later call retries parsing.
        if (tabData == null) {
            tabData = withContext(Dispatchers.IO) {
                loadTabData()
            }
        }
        return@withContext tabData
    }

    private fun loadTabData(): TabData? {
        val assets = ContextProvider.appContext.assets
        try {
            val json = AssetUtil.readAssetText(assets, JSON_FILE)
            if (json != null) {
                Log.d("解析json", json)
                val gson = Gson()
                val dataTypeToken = object : TypeToken<TabData>() {}
                // Any read or parse exception is caught and printed, and null asset text also
                // falls through to null.
                return gson.fromJson(json, dataTypeToken.type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun clear() {
        tabData = null
    }
}
