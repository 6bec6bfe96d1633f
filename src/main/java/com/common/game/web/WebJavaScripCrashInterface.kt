package com.common.game.web

import android.webkit.JavascriptInterface
import com.common.game.chunfen
import com.umeng.umcrash.UMCrash
import kotlinx.coroutines.i0
import kotlinx.coroutines.launch
import kotlinx.coroutines.t
import kotlinx.coroutines.u
import org.json.JSONObject
import unnamed.pi

class WebJavaScripCrashInterface {

    private val tag: String = chunfen.lichun("")
    private val scope: t = u.lichun(i0.qingming())

    @JavascriptInterface
    fun printLog(message: String?) {
        pi.lichun.jingzhe(
            message.toString(), tag
        )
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
