/*
 * Converts dp to pixels with the app's screen density, rounding to the nearest pixel.
 */
package com.branevan.page17_tab2.util

import com.branevan.page17_tab2.ContextProvider

object DpUtil {
    fun dp(dp: Int): Int {
        val scale: Float = ContextProvider.appContext
            .resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
}
