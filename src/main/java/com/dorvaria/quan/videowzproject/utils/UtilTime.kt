/*
 * Reads parts of the current local date and time, and checks whether now falls inside a window
 * given as text.
 */
package com.dorvaria.quan.videowzproject.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object UtilTime {

    fun getCurYear() = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Calendar.MONTH counts from 0, so adding 1 gives January as 1.
     */
    fun getCurMonth() = Calendar.getInstance().get(Calendar.MONTH) + 1

    fun getCurDay() = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    fun getCurHour() = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    /**
     * Whether now lies within [start, end], both written "year:month:day:HH:mm".
     */
    fun isWelfareForTime(start: String, end: String): Boolean {
        val format = SimpleDateFormat("yyyy:MM:dd:HH:mm", Locale.getDefault())
        val now = Date()
        // Both bounds are inclusive; text not matching the pattern makes parse throw
        // ParseException.
        return !now.before(format.parse(start)) && !now.after(format.parse(end))
    }
}
