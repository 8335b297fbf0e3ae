/*
 * Implements the player API for a cast session. Reads come from the status snapshot that CastSetup
 * holds. Commands go to the current remote media client and are dropped when there is none. Values
 * the receiver does not report are fixed at zero, null or auto quality.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.audioquality.MEDIA_TRACK_AUDIO_QUALITY_AUTO
import com.bitmovin.player.lowlatency.LowLatencyNoop
import com.bitmovin.player.playback.RemotePlayer
import com.bitmovin.player.util.toMillis
import com.bitmovin.player.video.MEDIA_TRACK_VIDEO_QUALITY_AUTO
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext

/**
 * The player on the cast device: state from the receiver's last status (kept by [CastSetup]),
 * commands through the session's remote media client. Ads, frame data and bitrate limits are
 * the receiver's own business.
 */
internal class CastRemotePlayer(
    private val castContext: CastContext,
    private val castSetup: CastSetup
) : RemotePlayer {
    /**
     * Kept locally: it starts at 1 and changes only through updatePlaybackSpeed, never from
     * receiver status.
     */
    private var speed = 1f
    /**
     * Re-read on every access, so each getter sees the latest state that CastSetup holds.
     */
    private val state get() = castSetup.playerState

    override val lowLatency: LowLatencyApi = LowLatencyNoop
    override val isAd: Boolean get() = false
    override val playbackSpeed: Float get() = speed
    override val currentTime: Double get() = state.currentTime
    override val playbackTimeOffsetToRelativeTime: Double get() = 0.0
    override val playbackTimeOffsetToAbsoluteTime: Double get() = 0.0
    override val isStalled: Boolean get() = state.isStalled
    override val isPaused: Boolean get() = state.isPaused
    override val isPlaying: Boolean get() = state.isPlaying
    override val currentVideoFrameRate: Float get() = 0f
    override val droppedVideoFrames: Int get() = 0
    override val timeShift: Double get() = state.timeShift
    override val maxTimeShift: Double get() = state.maxTimeShift
    override val isLive: Boolean get() = state.isLive
    override val liveEdgeOffset: Double? get() = null
    override val playbackVideoData: VideoQuality get() = MEDIA_TRACK_VIDEO_QUALITY_AUTO
    override val playbackAudioData: AudioQuality get() = MEDIA_TRACK_AUDIO_QUALITY_AUTO

    override fun play() {
        castContext.remoteMediaClient()?.play()
    }

    override fun pause() {
        castContext.remoteMediaClient()?.pause()
    }

    override fun seek(time: Double) {
        // The position goes to the receiver in milliseconds through toMillis.
        castContext.remoteMediaClient()?.seek(MediaSeekOptions.Builder().setPosition(time.toMillis()).build())
    }

    /** Live shifts count back from the end of the receiver's seekable range. */
    override fun timeShift(offset: Double) {
        // Nothing happens without a client or without a live seekable range.
        val client = castContext.remoteMediaClient() ?: return
        val end = client.mediaStatus?.liveSeekableRange?.endTime ?: return
        // The offset is negative when behind and is added to the range end in milliseconds. For
        // example, an end of 600000 ms and an offset of -30000 ms seek to 570000 ms.
        client.seek(MediaSeekOptions.Builder().setPosition(end + offset.toMillis()).build())
    }

    override fun skipAd() = Unit

    override fun scheduleAd(adItem: AdItem) = Unit

    override fun updatePlaybackSpeed(speed: Float) {
        // Stored before the request, so playbackSpeed reports the new value even when no client is
        // connected.
        this.speed = speed
        castContext.remoteMediaClient()?.setPlaybackRate(speed.toDouble())
    }

    override fun setMaxSelectableVideoBitrate(bitrate: Int) = Unit

    override fun release() = Unit

    override fun stopCasting() {
        // Passing true also stops the receiver application, not just this sender's session.
        castContext.sessionManager.endCurrentSession(true)
    }
}
