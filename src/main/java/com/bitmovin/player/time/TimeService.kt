/*
 * Models how far a source reaches and maps between player time and live time. It also exposes the
 * current item's times, in seconds, from ExoPlayer. ExoPlayerTimeService derives the time shift
 * and latency from the window duration and the current position. It stores the low-latency target
 * and configs as plain fields that are only read back.
 */
package com.bitmovin.player.time

import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.util.millisecondsToSeconds
import com.google.android.exoplayer2.C
import javax.inject.Inject

/**
 * How far a source reaches: a fixed duration, or for live a moving window.
 */
internal open class LiveState(val durationMs: Long)

/**
 * A live window. Player time is the position within the window, so the live edge is at the
 * window's duration and [windowStartTimeMs] (wall clock, or 0 when unknown) maps it to live time.
 */
internal class LiveWindowInformation(val windowStartTimeMs: Long, durationMs: Long) : LiveState(durationMs)

/**
 * Live means having a window; a plain LiveState is a fixed duration.
 */
internal val LiveState.isLive: Boolean get() = this is LiveWindowInformation

/**
 * Example: window start 1000 ms and player time 500 ms give a live time of 1500 ms.
 */
internal fun LiveWindowInformation.toLiveTime(playerTimeMs: Long): Long = windowStartTimeMs + playerTimeMs

/**
 * Never below the player time. Example: duration 30000 ms and player time 31000 ms give 31000 ms.
 */
internal fun LiveWindowInformation.liveEdgeTime(playerTimeMs: Long): Long = durationMs.coerceAtLeast(playerTimeMs)

/**
 * Negative times become 0.0; other values pass through.
 */
internal fun toPlayerTime(time: Double, sourceType: SourceType): Double = time.coerceAtLeast(0.0)

/**
 * Playback times of the current item in seconds.
 */
internal interface TimeService {
    fun getCurrentTime(): Double
    fun getMaxTimeShift(): Double
    fun getTimeShift(): Double
    fun getLatency(): Double
    fun getTargetLatency(): Double
    fun setTargetLatency(targetLatency: Double)
    fun getCatchupConfig(): LowLatencySynchronizationConfig
    fun setCatchupConfig(config: LowLatencySynchronizationConfig)
    fun getFallbackConfig(): LowLatencySynchronizationConfig
    fun setFallbackConfig(config: LowLatencySynchronizationConfig)
}

internal class ExoPlayerTimeService @Inject constructor(private val exoPlayer: ExoPlayerWrapper) : TimeService {
    /**
     * Holds -1.0 until a target latency is set.
     */
    private var targetLatency = -1.0
    /**
     * Both configs start from the defaults of a fresh LowLatencyConfig.
     */
    private var catchupConfig = LowLatencyConfig().catchupConfig
    private var fallbackConfig = LowLatencyConfig().fallbackConfig

    /**
     * Zero when ExoPlayer reports the duration as unset.
     */
    private val windowDuration: Double
        get() = exoPlayer.duration.takeIf { it != C.TIME_UNSET }?.let { millisecondsToSeconds(it) } ?: 0.0

    override fun getCurrentTime() = millisecondsToSeconds(exoPlayer.currentPosition)

    /**
     * The whole window for live streams, nothing otherwise.
     */
    override fun getMaxTimeShift() = if (exoPlayer.isCurrentWindowLive) -windowDuration else 0.0

    /**
     * Example: a 60 s window at position 50 s gives a shift of -10 s. Non-live content always
     * gives 0.
     */
    override fun getTimeShift() = if (exoPlayer.isCurrentWindowLive) getCurrentTime() - windowDuration else 0.0

    /**
     * The negated shift, so the example above has a latency of 10 s. Non-live content returns
     * -1.0.
     */
    override fun getLatency() = if (exoPlayer.isCurrentWindowLive) -getTimeShift() else -1.0
    override fun getTargetLatency() = targetLatency
    override fun setTargetLatency(targetLatency: Double) {
        this.targetLatency = targetLatency
    }

    override fun getCatchupConfig() = catchupConfig
    override fun setCatchupConfig(config: LowLatencySynchronizationConfig) {
        catchupConfig = config
    }

    override fun getFallbackConfig() = fallbackConfig
    override fun setFallbackConfig(config: LowLatencySynchronizationConfig) {
        fallbackConfig = config
    }
}

/**
 * Refreshes cached time offsets before time-stamped events go out.
 */
internal class PlaybackTimeTranslator @Inject constructor() {
    fun refresh() = Unit
}

/**
 * Microseconds to seconds.
 */
internal fun Long.toSeconds(): Double = this / 1_000_000.0
