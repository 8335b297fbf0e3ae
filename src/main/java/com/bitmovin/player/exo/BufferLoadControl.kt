/*
 * Lets ExoPlayer's buffering thresholds be read and changed at runtime in seconds, and lets
 * loading be switched off entirely. Each setter turns a Double number of seconds into microseconds
 * and writes it to the matching value that this class uses but does not declare. The two getters
 * turn those values back into seconds. shouldContinueLoading asks the flag first and then the
 * inherited logic, so the buffer thresholds only matter while loading is enabled.
 */
package com.bitmovin.player.exo

import com.bitmovin.player.units.TimeUnitUtil
import com.bitmovin.player.util.TimeUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.upstream.DefaultAllocator
import javax.inject.Inject

/**
 * Adjusts DefaultLoadControl
 *
 * - To add a `shouldContinueLoading` override that can stop further loading
 * - To allow the adjustment of the buffer time
 * - To convert seconds to microseconds with Double precision
 */
internal open class BufferLoadControl @Inject constructor() : DefaultLoadControl(
    DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE),
    DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
    DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
    DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
    DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
    C.LENGTH_UNSET,
    true,
    0,
    false
) {
    /**
     * Starts true, so loading behaves as the inherited logic decides until
     * setContinueLoadingEnabled(false) is called.
     */
    private var continueLoadingEnabled = true

    /**
     * Starts at zero, because the constructor passes 0 as the back buffer duration.
     */
    val backBufferDurationSec: Double
        get() = TimeUnitUtil.microsecondsToSeconds(backBufferDurationUs)

    val maxBufferSec: Double
        get() = TimeUnitUtil.microsecondsToSeconds(maxBufferUs)

    /**
     * Keeps the fractional seconds; for example, 1.5 becomes 1,500,000 microseconds.
     */
    fun setBackBufferDurationSec(value: Double) {
        backBufferDurationUs = TimeUtils.secondsToMicroseconds(value)
    }

    fun setBufferForPlaybackAfterRebufferSec(value: Double) {
        bufferForPlaybackAfterRebufferUs = TimeUtils.secondsToMicroseconds(value)
    }

    fun setBufferForPlaybackSec(value: Double) {
        bufferForPlaybackUs = TimeUtils.secondsToMicroseconds(value)
    }

    /**
     * Turning this off stops new loads but leaves media that is already buffered in place. Turning
     * it back on hands the decision back to the inherited thresholds.
     */
    fun setContinueLoadingEnabled(enabled: Boolean) {
        continueLoadingEnabled = enabled
    }

    fun setMaxBufferSec(value: Double) {
        maxBufferUs = TimeUtils.secondsToMicroseconds(value)
    }

    fun setMinBufferSec(value: Double) {
        minBufferUs = TimeUtils.secondsToMicroseconds(value)
    }

    override fun reset(resetAllocator: Boolean) {
        super.reset(resetAllocator)
    }

    override fun shouldContinueLoading(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        playbackSpeed: Float
    ): Boolean {
        // If the flag is false, the expression short-circuits and the inherited
        // shouldContinueLoading is not called at all.
        return continueLoadingEnabled && super.shouldContinueLoading(
            playbackPositionUs,
            bufferedDurationUs,
            playbackSpeed
        )
    }

    companion object
}
