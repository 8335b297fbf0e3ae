/*
 * Passes ExoPlayer's load-control lifecycle and allocator through to a DefaultLoadControl. It
 * decides when to keep loading, when to start playback and how much back buffer to keep from its
 * own microsecond fields, which the setters fill from seconds. The setters can be called at any
 * time, and the next shouldContinueLoading or shouldStartPlayback call sees the new value.
 */
package com.bitmovin.player.v

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.Allocator
import javax.inject.Inject
import com.google.android.exoplayer2.LoadControl as ExoLoadControl

/**
 * ExoPlayer's load control with buffer limits in seconds that may change while playing. Levels
 * are the buffer needed to start (startup) and to resume after a stall (rebuffer).
 */
internal class LoadControl @Inject constructor() : ExoLoadControl {
    /**
     * Supplies the allocator and receives the lifecycle callbacks; the overrides below never
     * consult its own buffer thresholds.
     */
    private val defaultLoadControl = DefaultLoadControl()
    /**
     * The defaults are 2.5 s to start, 5 s to resume after a stall, 50 s for both audio and video,
     * and no back buffer.
     */
    private var startupLevelUs = 2_500_000L
    private var rebufferLevelUs = 5_000_000L
    private var maxAudioBufferUs = 50_000_000L
    private var maxVideoBufferUs = 50_000_000L
    private var maxBackBufferUs = 0L
    private var playing = false

    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    fun setStartupLevel(seconds: Double) {
        startupLevelUs = seconds.toUs()
    }

    fun setRebufferLevel(seconds: Double) {
        rebufferLevelUs = seconds.toUs()
    }

    fun setMaxAudioBufferLength(seconds: Double) {
        maxAudioBufferUs = seconds.toUs()
    }

    fun setMaxVideoBufferLength(seconds: Double) {
        maxVideoBufferUs = seconds.toUs()
    }

    fun setMaxBackBufferLength(seconds: Double) {
        maxBackBufferUs = seconds.toUs()
    }

    fun reset(resetAllocator: Boolean) {
        // DefaultLoadControl.onStopped resets its state and its allocator; passing false does
        // nothing.
        if (resetAllocator) defaultLoadControl.onStopped()
    }

    /**
     * Truncates toward zero, so 2.5 s gives 2500000 µs and 0.0000015 s gives 1 µs.
     */
    private fun Double.toUs() = (this * 1_000_000).toLong()

    override fun onPrepared() = defaultLoadControl.onPrepared()

    @Suppress("DEPRECATION")
    override fun onTracksSelected(
        renderers: Array<Renderer>,
        trackGroups: TrackGroupArray,
        trackSelections: Array<ExoTrackSelection>,
    ) = defaultLoadControl.onTracksSelected(renderers, trackGroups, trackSelections)

    override fun onStopped() = defaultLoadControl.onStopped()
    override fun onReleased() = defaultLoadControl.onReleased()
    override fun getAllocator(): Allocator = defaultLoadControl.allocator
    /**
     * Zero, the default, keeps no played media behind the playhead.
     */
    override fun getBackBufferDurationUs() = maxBackBufferUs
    override fun retainBackBufferFromKeyframe() = false

    /**
     * Loads until the larger of the audio and video limits is buffered.
     */
    override fun shouldContinueLoading(playbackPositionUs: Long, bufferedDurationUs: Long, playbackSpeed: Float) =
        bufferedDurationUs < maxOf(maxAudioBufferUs, maxVideoBufferUs)

    /**
     * The rebuffering flag picks the threshold: with 4 s buffered, a first start (2.5 s) begins,
     * but a resume after a stall (5 s) waits. Playback speed and live offset are ignored.
     */
    override fun shouldStartPlayback(
        timeline: Timeline,
        mediaPeriodId: MediaPeriodId,
        bufferedDurationUs: Long,
        playbackSpeed: Float,
        rebuffering: Boolean,
        targetLiveOffsetUs: Long,
    ) = bufferedDurationUs >= if (rebuffering) rebufferLevelUs else startupLevelUs
}
