/*
 * Implements LowLatencyApi by forwarding every property read and write straight to the injected
 * TimeService. It adds no caching or conversion, so values read back are exactly what TimeService
 * returns.
 */
package com.bitmovin.player.lowlatency

import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.time.TimeService
import javax.inject.Inject

internal class TimeServiceLowLatencyApi @Inject constructor(private val timeService: TimeService) : LowLatencyApi {

    /**
     * Read-only: latency is measured by TimeService and cannot be set through this API.
     */
    override val latency: Double
        get() = timeService.getLatency()

    override var targetLatency: Double
        get() = timeService.getTargetLatency()
        set(value) = timeService.setTargetLatency(value)

    override var catchupConfig: LowLatencySynchronizationConfig
        get() = timeService.getCatchupConfig()
        set(value) = timeService.setCatchupConfig(value)

    override var fallbackConfig: LowLatencySynchronizationConfig
        get() = timeService.getFallbackConfig()
        set(value) = timeService.setFallbackConfig(value)
}
