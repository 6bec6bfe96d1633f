package com.branevan.game.utils.util

import android.content.Context
import android.content.SharedPreferences

object guyu {
    /**
     * The app's preferences that hold first_open_time.
     */
    fun jingzhe(context: Context): SharedPreferences =
        context.getSharedPreferences("first_open", Context.MODE_PRIVATE)
}
