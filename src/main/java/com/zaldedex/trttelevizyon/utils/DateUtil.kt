/*
 * Formats and compares Date values and cuts the clock time out of ISO text; no state is kept
 * between calls.
 */
package com.zaldedex.trttelevizyon.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates of playback analytics and EPG times.
 */
object DateUtil {

    private const val FORMAT = "yyyy-MM-dd HH:mm:ss"

    fun getDate(): Date = Date()

    fun getFormattedDateForClass(): String = getFormattedDateForClass(getDate())

    /**
     * A new SimpleDateFormat is made per call because the class is not thread-safe; Locale.US
     * keeps Latin digits on every device.
     */
    fun getFormattedDateForClass(date: Date): String = SimpleDateFormat(FORMAT, Locale.US).format(date)

    /**
     * Whole seconds from start to end; negative when end is earlier.
     */
    fun getDifferenceDate(start: Date, end: Date): Long = (end.time - start.time) / 1000

    /**
     * The "HH:mm" of an ISO date-time such as "2024-05-01T21:30:00+03:00", as written (no zone
     * conversion). A text without a "T" part is returned as it is.
     */
    fun getHour24byT(dateTime: String): String =
        if (dateTime.contains('T')) dateTime.substringAfter('T').take(5) else dateTime
}
