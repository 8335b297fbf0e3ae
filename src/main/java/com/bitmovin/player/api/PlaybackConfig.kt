/*
 * Playback settings as a data class of vals. The codec lists are ordered and compared element by
 * element, and forceReuseVideoCodecReasons defaults to null.
 */
package com.bitmovin.player.api

import com.bitmovin.player.api.media.MediaFilter

data class PlaybackConfig(
    val isAutoplayEnabled: Boolean = false,
    val isMuted: Boolean = false,
    val isTimeShiftEnabled: Boolean = true,
    val videoCodecPriority: List<String> = listOf("av1", "hevc", "hvc", "vp9", "avc"),
    val audioCodecPriority: List<String> = listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40"),
    val isTunneledPlaybackEnabled: Boolean = false,
    val seekMode: SeekMode = SeekMode.Exact,
    /** Not part of the serialized form. */
    val forceReuseVideoCodecReasons: Set<String>? = null,
    val audioFilter: MediaFilter = MediaFilter.Loose,
    val videoFilter: MediaFilter = MediaFilter.Loose,
)

/**
 * Exact is the mode PlaybackConfig uses unless another is given.
 */
enum class SeekMode {
    Exact,
    NextSync,
    ClosestSync,
    PreviousSync,
}
