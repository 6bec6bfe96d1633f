/*
 * Reads a bundled JSON asset of poems grouped by type, parses it with Gson into a TabData, and
 * caches the result in a singleton field. getType and getTypeData each load and parse the asset
 * when the cache is empty, then answer from the cache. getTypePoetry works through getTypeData.
 * clear empties the cache, so the next call reads the asset again. If reading or parsing fails,
 * the cache stays null, callers get null, and the next call retries.
 */
package com.branevan.page17_tab2.repository

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.branevan.page17_tab2.ContextProvider
import com.branevan.page17_tab2.model.Poetry
import com.branevan.page17_tab2.model.TabData
import com.branevan.page17_tab2.model.TabDataItem
import com.branevan.share_library.readAssetText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DataRepository {

    /**
     * Asset name passed to readAssetText on the application context.
     */
    private const val FILE_NAME = "page17_tab2.json"

    // Parsed asset data, loaded on first access and cached until cleared.
    private var tabData: TabData? = null

    /**
     * Makes the next getType or getTypeData call read and parse the asset again.
     */
    fun clear() {
        tabData = null
    }

    suspend fun getType(): List<String>? {
        return withContext(Dispatchers.IO) {
            if (tabData == null) {
                tabData = withContext(Dispatchers.IO) {
                    try {
                        val json =
                            ContextProvider.appContext.assets.readAssetText(FILE_NAME).apply {
                                if (null != this) {
                                    Log.d("解析json",this)
                                }
                            }
                        if (json != null) {

                            // The anonymous TypeToken subclass keeps the TabData type available to
                            // Gson at runtime.
                            val type = object : TypeToken<TabData>() {}.type
                            Gson().fromJson<TabData>(json, type)
                        } else null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // Returns the type of every item, in the order the file lists them, or null if loading
            // failed.
            tabData?.map { it.type }
        }
    }

    suspend fun getTypeData(type: String): TabDataItem? {
        return withContext(Dispatchers.IO) {
            if (tabData == null) {
                tabData = withContext(Dispatchers.IO) {
                    try {
                        val json =
                            ContextProvider.appContext.assets.readAssetText(FILE_NAME).apply {
                                if (null != this) {
                                    Log.d("解析json",this)
                                }
                            }
                        if (json != null) {
                            val type = object : TypeToken<TabData>() {}.type
                            Gson().fromJson<TabData>(json, type)
                        } else null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // Returns the first item whose type matches exactly, or null if no item matches or the
            // data could not be loaded.
            tabData?.find {
                it.type == type
            }
        }
    }

    suspend fun getTypePoetry(type: String, poetryName: String): Poetry? {
        return withContext(Dispatchers.IO) {
            // Matches the title exactly and returns the first match if titles repeat within a
            // type. Returns null if the type or the title is missing.
            getTypeData(type)?.list?.find {
                it.title == poetryName
            }
        }
    }

}
