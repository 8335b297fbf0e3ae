/*
 * Holds one date-range entry with optional durations and custom attributes. The type property
 * returns the shared TYPE constant, so callers can tell entry kinds apart by one common string.
 */
package com.bitmovin.player.api.metadata.daterange

import com.bitmovin.player.api.metadata.Metadata

/**
 * An HLS EXT-X-DATERANGE tag. Times are in seconds.
 */
data class DateRangeMetadata(
    val id: String,
    val classLabel: String?,
    val startDate: Double,
    val duration: Double?,
    val plannedDuration: Double?,
    val endOnNext: Boolean,
    val clientAttributes: Map<String, String>,
) : Metadata.Entry {
    val type: String get() = TYPE

    companion object {
        const val TYPE = "DATERANGE"
    }
}
