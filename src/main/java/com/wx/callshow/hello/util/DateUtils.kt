/*
 * Gives Chinese weekday names for calendar dates and "yyyy-MM-dd HH:mm" text for epoch
 * milliseconds in the device's default time zone.
 */
package com.wx.callshow.hello.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    private val weeks = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    // month 从 1 开始
    fun getWeek(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, day)
        // Calendar numbers Sunday as 1, so subtracting 1 maps Sunday to index 0.
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    @JvmStatic
    fun getStandardDate(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(time))
}
