/*
 * Declares the player-facing surface for ads, playback control, timing, quality, speed, stalls and
 * dropped frames, plus access to the VR, low-latency, buffer and playlist APIs. It extends
 * PlaybackHandler, so implementations also take part in dispose.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.playlist.PlaylistApi

/**
 * Player-level operations that act on the active source; activeSource mirrors
 * requireActiveSource.
 */
internal interface PlayerApi : PlaybackHandler {
    fun scheduleAd(adItem: AdItem)
    fun skipAd()
    fun play()
    fun pause()
    fun seek(time: Double)
    fun timeShift(offset: Double)
    val isPlaying: Boolean
    val isPaused: Boolean
    val currentTime: Double
    val timeShift: Double
    val maxTimeShift: Double
    val liveEdgeOffset: Double?
    var playbackSpeed: Float
    val playbackTimeOffsetToAbsoluteTime: Double
    val playbackTimeOffsetToRelativeTime: Double
    fun preload()
    fun stop()
    val isAd: Boolean
    val activeSource: LoadedSource
    val currentVideoFrameRate: Float
    val videoQuality: VideoQuality
    val audioQuality: AudioQuality
    val isStalled: Boolean
    val droppedVideoFrames: Int
    fun setMaxSelectableVideoBitrate(bitrate: Int)
    val vr: VrApi
    val lowLatency: LowLatencyApi
    val buffer: BufferApi
    val playlist: PlaylistApi
}
