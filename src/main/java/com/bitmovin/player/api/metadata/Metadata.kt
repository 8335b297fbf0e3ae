/*
 * Groups metadata entries that share one start time and exposes them only by index, keeping the
 * list itself private.
 */
package com.bitmovin.player.api.metadata

/**
 * Timed metadata found in the stream: its [entries], valid from [startTime] (seconds).
 */
class Metadata(private val entries: List<Entry>, val startTime: Double) {
    fun length(): Int = entries.size

    /**
     * Returns null instead of throwing for an index outside 0 until length(), for example
     * get(length()).
     */
    fun get(index: Int): Entry? = entries.getOrNull(index)

    /**
     * One metadata entry (an ID3 frame, an EMSG or SCTE message, a date range).
     */
    interface Entry
}
