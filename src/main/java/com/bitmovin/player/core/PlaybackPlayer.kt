/*
 * Defines the playback surface shared by local and remote players: state getters, and commands
 * that act on the loaded playlist.
 */
package com.bitmovin.player.core

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.impl.PlayerBase

/**
 * A player that plays the loaded playlist, locally or on a remote device.
 */
internal interface PlaybackPlayer : PlayerBase {
    val isAd: Boolean
    val playbackSpeed: Float
    val currentTime: Double
    val playbackTimeOffsetToRelativeTime: Double
    val playbackTimeOffsetToAbsoluteTime: Double
    val isStalled: Boolean
    val isPaused: Boolean
    val isPlaying: Boolean
    /**
     * An implementation without frame data, such as CastRemotePlayer, returns zero here and for
     * dropped frames.
     */
    val currentVideoFrameRate: Float
    val droppedVideoFrames: Int
    val timeShift: Double
    val maxTimeShift: Double
    val isLive: Boolean
    /**
     * Nullable, so an implementation without a live edge figure, such as CastRemotePlayer, can
     * return null.
     */
    val liveEdgeOffset: Double?
    val playbackVideoData: VideoQuality
    val playbackAudioData: AudioQuality

    fun play()
    fun pause()
    fun seek(time: Double)
    fun timeShift(offset: Double)
    fun skipAd()
    fun scheduleAd(adItem: AdItem)
    fun updatePlaybackSpeed(speed: Float)
    fun setMaxSelectableVideoBitrate(bitrate: Int)
    fun release()
}
