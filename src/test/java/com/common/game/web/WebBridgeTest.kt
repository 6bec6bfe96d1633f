/*
 * Registers a WebJavaScripCrashInterface on a WebView as "crash", reads it back through the
 * Robolectric shadow, and checks through captured logs that its calls are logged.
 */
package com.common.game.web

import android.webkit.WebView
import com.branevan.page17.AppStart.Companion.idleUntil
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {
    /**
     * True when any captured log message contains the text; a null message counts as empty.
     */
    private fun logged(text: String) = ShadowLog.getLogs().any { it.msg.orEmpty().contains(text) }

    @Test
    fun pageLogsAndReportsThroughTheBridge() {
        val webView = WebView(RuntimeEnvironment.getApplication())
        webView.addJavascriptInterface(WebJavaScripCrashInterface(), "crash")
        val bridge = shadowOf(webView).getJavascriptInterface("crash") as WebJavaScripCrashInterface

        bridge.printLog("page loaded")
        assertTrue(logged("page loaded"))

        bridge.reportJSException("""{"": "TypeError"}""")
        // The report is awaited with idleUntil rather than checked at once, since it may be logged
        // after the call returns.
        idleUntil { logged("CrashApi") }
        assertTrue(logged("CrashApi"))
        // An exception here would fail the test, so malformed input must be absorbed, and the
        // bridge must still be registered afterwards.
        bridge.reportJSException("not json")
        assertSame(bridge, shadowOf(webView).getJavascriptInterface("crash"))
    }
}
