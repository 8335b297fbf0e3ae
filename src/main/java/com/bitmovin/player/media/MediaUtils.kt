/*
 * Small helpers over ExoPlayer media types: one lists a track group's formats, and one passes
 * period uids through unchanged.
 */
package com.bitmovin.player.media

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup

/**
 * Formats come back in track index order, and an empty group gives an empty list.
 */
internal fun TrackGroup.formats(): List<Format> = (0 until length).map { getFormat(it) }

internal object PeriodUidMapper {
    /**
     * ExoPlayer period uids are compared as they are.
     */
    fun map(periodUid: Any): Any = periodUid
}
