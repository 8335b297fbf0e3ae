/*
 * Keeps one track group per audio id; a repeated id replaces the earlier group, and an unknown id
 * returns null.
 */
package com.bitmovin.player.w0

import com.google.android.exoplayer2.source.TrackGroup

/**
 * Maps the ids of a source's audio tracks to their ExoPlayer track groups.
 */
internal class AudioTrackIdStorage {
    private val trackGroups = mutableMapOf<String, TrackGroup>()

    fun put(id: String, trackGroup: TrackGroup) {
        trackGroups[id] = trackGroup
    }

    fun getTrackGroup(id: String): TrackGroup? = trackGroups[id]
}
