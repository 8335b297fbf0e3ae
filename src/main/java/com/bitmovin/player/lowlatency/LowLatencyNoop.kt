/*
 * Stands in for the low-latency API with fixed answers: -1.0 for both latencies and default
 * synchronization settings.
 */
package com.bitmovin.player.lowlatency

import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig

/**
 * Low latency while nothing is loaded: no latency, and settings are dropped.
 */
internal object LowLatencyNoop : LowLatencyApi {
    override val latency: Double get() = -1.0
    /**
     * Writes are dropped, so reading right after setting 2.5 still gives -1.0.
     */
    override var targetLatency: Double
        get() = -1.0
        set(_) = Unit
    /**
     * A new default LowLatencyConfig is made on each read, so the result always holds the default
     * catch-up settings, whatever was set.
     */
    override var catchupConfig: LowLatencySynchronizationConfig
        get() = LowLatencyConfig().catchupConfig
        set(_) = Unit
    override var fallbackConfig: LowLatencySynchronizationConfig
        get() = LowLatencyConfig().fallbackConfig
        set(_) = Unit
}
