package com.common.game.web

import android.util.Log
import android.webkit.JavascriptInterface
import com.common.game.chunfen
import com.umeng.umcrash.UMCrash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class WebJavaScripCrashInterface {

    private val tag: String = chunfen.lichun("")
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    @JavascriptInterface
    fun printLog(message: String?) {
        Log.d(tag, message.toString())
    }

    @JavascriptInterface
    fun reportJSException(jsErrorMessage: String?) {
        jsErrorMessage?.let {

            scope.launch {
                try {
                    val jsonObject = JSONObject(it)
                    val logType = jsonObject.optString(chunfen.lichun(""))

                    val logContent = jsonObject.optString(chunfen.lichun(""))
                    UMCrash.generateCustomLog(
                        logContent, logType
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }
}
