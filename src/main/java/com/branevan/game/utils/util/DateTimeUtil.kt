package com.branevan.game.utils.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtil {
    /**
     * True when [time] (ms) falls on today's date in the default time zone.
     */
    fun isToday(time: Long): Boolean {
        val day = SimpleDateFormat("yyyyMMdd", Locale.US)
        return day.format(Date(time)) == day.format(Date())
    }
}
