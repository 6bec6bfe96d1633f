/*
 * Opens one private preferences file by name, so a value written through one Context is read back
 * through any other.
 */
package com.branevan.game.utils.util

import android.content.Context
import android.content.SharedPreferences

object PreferencesUtil {
    /**
     * The app's preferences that hold first_open_time.
     */
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("first_open", Context.MODE_PRIVATE)
}
