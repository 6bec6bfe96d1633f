/*
 * Converts dp to pixels using the app-wide display density, rounding half up: 10 dp at density
 * 2.75 gives 28 px.
 */
package com.branevan.page17_tab1.util

import com.branevan.page17_tab1.ContextProvider

object Dimen {

    /**
     * 将dp值转换为px
     */
    fun Int.toPx(): Int {
        return (this * ContextProvider.appContext.resources.displayMetrics.density + 0.5f).toInt()
    }
}
