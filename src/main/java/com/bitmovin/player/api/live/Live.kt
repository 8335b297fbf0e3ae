/*
 * Describes live-stream settings: optional low-latency tuning, clock synchronisation servers and
 * timing offsets. It also declares the runtime interface that reads the current latency and
 * adjusts the same low-latency targets. The low-latency config nests two synchronisation configs
 * that, by default, differ only in playback rate.
 */
package com.bitmovin.player.api.live

data class LiveConfig(
    val lowLatencyConfig: LowLatencyConfig? = null,
    val synchronization: List<SynchronizationConfigEntry> = emptyList(),
    val liveEdgeOffset: Double = -1.0,
    val minTimeShiftBufferDepth: Double = -40.0,
)

data class LowLatencyConfig(
    val targetLatency: Double = 3.0,
    val catchupConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(playbackRate = 1.2f),
    val fallbackConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(playbackRate = 0.95f),
)

/**
 * When the latency is off by more than [playbackRateThreshold] seconds, the playback rate changes
 * to [playbackRate]; past [seekThreshold] seconds, the player seeks.
 */
data class LowLatencySynchronizationConfig(
    val playbackRateThreshold: Double = 1.0,
    val seekThreshold: Double = 4.0,
    val playbackRate: Float,
)

/**
 * A time server used to synchronise the clock for live streams.
 */
data class SynchronizationConfigEntry(val source: String, val method: LiveSynchronizationMethod)

enum class LiveSynchronizationMethod {
    HttpHead,
    HttpXsDate,
    HttpIso,
}

/**
 * Low-latency control of the player.
 */
interface LowLatencyApi {
    /**
     * Only latency is read-only; the target and both synchronisation configs can be replaced at
     * run time.
     */
    val latency: Double
    var targetLatency: Double
    var catchupConfig: LowLatencySynchronizationConfig
    var fallbackConfig: LowLatencySynchronizationConfig
}
