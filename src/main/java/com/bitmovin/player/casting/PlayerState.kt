package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/**
 * The cast receiver's playback state as the sender last saw it.
 */
internal data class PlayerState(
    val isCasting: Boolean = false,
    val isPaused: Boolean = false,
    val isPlaying: Boolean = false,
    val isPlayingOrBuffering: Boolean = false,
    val isStalled: Boolean = false,
    val hasEnded: Boolean = false,
    val isMuted: Boolean = false,
    val isLive: Boolean = false,
    val volume: Int = 0,
    val currentTime: Double = 0.0,
    val duration: Double? = null,
    val maxTimeShift: Double = 0.0,
    val timeShift: Double = 0.0,
    val subtitle: SubtitleTrack? = null,
    val audio: AudioTrack? = null
)
