package com.bitmovin.player.c

import com.bitmovin.player.f0.ActiveLoader
import com.bitmovin.player.f0.LoaderFactory
import com.bitmovin.player.store.SourceStateUtils
import com.bitmovin.player.store.TrackStore
import com.bitmovin.player.util.TimeUtils
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.google.android.exoplayer2.C
import javax.inject.Inject

/** Position value standing for the end of the source; resolved to the source duration. */
private const val TIME_END_OF_SOURCE = C.TIME_END_OF_SOURCE

/** Position value standing for an unknown position. */
private const val TIME_UNSET = C.TIME_UNSET

/**
 * Wrapper object responsible for exposing the current buffered duration for a [TrackStore].
 *
 * @property sourceId The ID of the [TrackStore] for which this object will expose durations.
 * @property sourceStore The [TrackStore] corresponding to [sourceId].
 * @property loaderFactory Provides access to the active loader.
 * @property exoPlayer The underlying ExoPlayer instance of this player.
 */
internal class SourceBufferedPositionProvider @Inject constructor(
    private val sourceId: String,
    private val sourceStore: TrackStore,
    private val loaderFactory: LoaderFactory,
    private val exoPlayer: ExoPlayerWrapper,
) : BufferedPositionProvider {
    private fun getActiveLoader(): ActiveLoader? = loaderFactory.getActiveLoader()

    override val bufferedAhead: Double?
        get() = getActiveLoader()?.let { toSeconds(it.forwardBuffer) }

    override val bufferedBehind: Double?
        get() = getActiveLoader()?.let { toSeconds(it.backwardBuffer) }

    private fun getExoBufferedPosition(activeSourceId: String): Long =
        if (activeSourceId == sourceId) TimeUtils.msToUs(exoPlayer.bufferedPosition) else TIME_UNSET

    /**
     * The active loader's position wins. Without a loader, the ExoPlayer position applies only
     * when this provider's source is the active one.
     */
    override fun getBufferedAheadFor(activeSourceId: String): Double? =
        toSeconds(getActiveLoader()?.forwardBufferPosition ?: getExoBufferedPosition(activeSourceId))

    override fun getBufferedBehindFor(activeSourceId: String): Double? =
        toSeconds(getActiveLoader()?.backwardBufferPosition ?: getExoBufferedPosition(activeSourceId))

    private fun toSeconds(value: Long) = when {
        // The end-of-source marker resolves to the full duration. For a 120 s source this yields
        // the duration from the source state.
        value == TIME_END_OF_SOURCE -> SourceStateUtils.getDuration(sourceStore.state)
        // An unset position yields null rather than a number, so callers must handle a missing
        // value.
        value == TIME_UNSET -> null
        else -> TimeUtils.usToSeconds(value)
    }
}
