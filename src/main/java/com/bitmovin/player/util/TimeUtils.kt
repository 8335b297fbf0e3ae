/*
 * Converts between milliseconds, microseconds and seconds; every conversion to a whole number
 * truncates toward zero.
 */
package com.bitmovin.player.util

internal object TimeUtils {
    fun millisecondsToSeconds(ms: Long): Double = ms / 1000.0
    fun secondsToMicroseconds(seconds: Double): Long = (seconds * 1_000_000).toLong()
    fun msToUs(ms: Long): Long = ms * 1000
    fun usToSeconds(us: Long): Double = us / 1_000_000.0
}

internal fun millisecondsToSeconds(ms: Long): Double = TimeUtils.millisecondsToSeconds(ms)

/**
 * For example, 1.2345 s gives 1234.5, which truncates to 1234 ms.
 */
internal fun secondsToMilliseconds(seconds: Double): Long = (seconds * 1000).toLong()

internal fun secondsToMillis(seconds: Double): Long = secondsToMilliseconds(seconds)

/**
 * Treats the receiver as milliseconds, so 1500L.toSeconds() is 1.5.
 */
internal fun Long.toSeconds(): Double = millisecondsToSeconds(this)

internal fun Double.toMillis(): Long = secondsToMilliseconds(this)
