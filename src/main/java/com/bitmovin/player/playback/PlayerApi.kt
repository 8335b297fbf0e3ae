package com.bitmovin.player.playback

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.info.PlaybackInfo

/**
 * Player-level operations that act on the active source; getActiveSource mirrors
 * requireActiveSource.
 */
internal interface PlayerApi : PlaybackHandler {
    fun scheduleAd(adItem: AdItem)
    fun skipAd()
    fun play()
    fun pause()
    fun seek(time: Double)
    fun timeShift(offset: Double)
    fun isPlaying(): Boolean
    fun isPaused(): Boolean
    fun getCurrentTime(): Double
    fun getTimeShift(): Double
    fun getMaxTimeShift(): Double
    fun getLiveEdgeOffset(): Double?
    fun getPlaybackSpeed(): Float
    fun setPlaybackSpeed(speed: Float)
    fun getPlaybackTimeOffsetToAbsoluteTime(): Double
    fun getPlaybackTimeOffsetToRelativeTime(): Double
    fun getPlaybackInfo(): PlaybackInfo
    fun preload()
    fun stop()
    fun isAd(): Boolean
    fun getActiveSource(): LoadedSource
    fun getCurrentVideoFrameRate(): Float
    fun getVideoQuality(): VideoQuality
    fun getAudioQuality(): AudioQuality
    fun isStalled(): Boolean
    fun getDroppedVideoFrames(): Int
    fun setMaxSelectableVideoBitrate(bitrate: Int)
    val vr: VrApi
    val lowLatency: LowLatencyApi
    val buffer: BufferApi
}
