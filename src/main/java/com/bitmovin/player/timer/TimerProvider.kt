/*
 * Hands out java.util.Timer instances from a factory; the injected constructor creates a new Timer
 * on each call.
 */
package com.bitmovin.player.timer

import java.util.Timer

import javax.inject.Inject

internal class TimerProvider(
    private val provideTimer: () -> Timer,
) {

    @Inject
    constructor() : this(provideTimer = { Timer() })

    fun createTimer(): Timer {
        return provideTimer()
    }
}
