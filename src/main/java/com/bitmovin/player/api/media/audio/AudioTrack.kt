/*
 * An audio track in which only id is required; as a data class, equal fields make equal tracks,
 * which matters wherever tracks are map keys.
 */
package com.bitmovin.player.api.media.audio

import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.Track

data class AudioTrack(
    val url: String? = null,
    val label: String? = null,
    override val id: String,
    val isDefault: Boolean = false,
    val language: String? = null,
    val roles: List<MediaTrackRole> = emptyList(),
) : Track
