/*
 * Converts dp to pixels using the app's screen density, rounding half up; for example, 10 at
 * density 2.75 gives 28.
 */
package com.branevan.page17_tab3.util

import com.branevan.page17_tab3.ContextProvider

object DpUtil {
    fun Int.dp(): Int {
        val res = ContextProvider.appContext.resources
        val scale = res.displayMetrics.density
        return (this * scale + 0.5f).toInt()
    }
}
