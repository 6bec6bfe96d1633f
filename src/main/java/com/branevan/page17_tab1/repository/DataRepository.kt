/*
 * Loads poetry groups from a bundled JSON asset on the IO dispatcher, parses them with Gson and
 * keeps the result in one process-wide cache. getType and getTypeData each fill the cache on first
 * use and then answer from memory, while getTypePoetry goes through getTypeData. clearCache drops
 * the result so the next call reads the asset again. Every load depends on
 * ContextProvider.appContext having been set.
 */
package com.branevan.page17_tab1.repository

import android.content.res.AssetManager
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.branevan.page17_tab1.ContextProvider
import com.branevan.page17_tab1.model.Poetry
import com.branevan.page17_tab1.model.TabData
import com.branevan.page17_tab1.model.TabDataItem
import com.branevan.share_library.AssetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DataRepository {

    private const val JSON_FILE = "page17_tab1.json"
    /**
     * Null means not loaded yet or the last load failed, so the next getType or getTypeData call
     * reads the asset again.
     */
    private var cache: TabData? = null

    // 清除缓存
    fun clearCache() {
        cache = null
    }

    /**
     * 获取所有类型
     */
    suspend fun getType(): List<String>? = withContext(Dispatchers.IO) {
        if (cache == null) {
            cache = withContext(Dispatchers.IO) {
                val assetManager: AssetManager = ContextProvider.appContext.assets
                var json: String? = null
                var data: TabData? = null
                // Any read or parse exception is printed and swallowed, leaving data null, so
                // callers receive null instead of an exception.
                try {
                    json = AssetUtil.readAssetText(assetManager, JSON_FILE)
                    if (json != null) {
                        Log.d("解析json", json)
                        data = Gson().fromJson(json, object : TypeToken<TabData>() {}.type)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                data
            }
        }
        // One type per group in file order, e.g. groups typed A then B give [A, B]; null if the
        // asset could not be loaded.
        return@withContext cache?.map { it.type }
    }

    /**
     * 获取对应类型的所有诗句
     */
    suspend fun getTypeData(type: String): TabDataItem? = withContext(Dispatchers.IO) {
        if (cache == null) {
            cache = withContext(Dispatchers.IO) {
                val assetManager: AssetManager = ContextProvider.appContext.assets
                var json: String? = null
                var data: TabData? = null
                try {
                    json = AssetUtil.readAssetText(assetManager, JSON_FILE)
                    if (json != null) {
                        Log.d("解析json", json)
                        data = Gson().fromJson(json, object : TypeToken<TabData>() {}.type)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                data
            }
        }
        // Exact, case-sensitive match returning the first group with that type; null when none
        // matches or nothing loaded.
        return@withContext cache?.find { it.type == type }
    }

    /**
     * 根据标题获取对应类型的诗句
     */
    suspend fun getTypePoetry(type: String, poetryName: String): Poetry? = withContext(Dispatchers.IO) {
        // Searches titles only inside the named group, so a matching title under another type is
        // not found; null if the group or title is missing.
        return@withContext getTypeData(type)?.list?.find { it.title == poetryName }
    }

}
