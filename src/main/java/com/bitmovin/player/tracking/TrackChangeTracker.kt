package com.bitmovin.player.tracking

import com.bitmovin.player.period.CombinedPeriodId
import com.bitmovin.player.period.PeriodIdMatcher
import com.bitmovin.player.period.PeriodUid
import com.bitmovin.player.store.TrackStore
import com.bitmovin.player.playback.PlaybackHandler
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.exo.MediaPeriodUtils
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener

import javax.inject.Inject

/**
 * A component responsible for tracking changes on tracks for a specific source.
 *
 * Tracks events are only forwarded if their [Timeline.Period] belongs to this source and matches one of the
 * [CombinedPeriodId]s known to the store.
 */
internal class TrackChangeTracker @Inject constructor(
    private val sourceId: String,
    private val store: TrackStore,
    private val mediaTrackTranslator: MediaTrackTranslator,
    private val exoPlayer: ExoPlayerWrapper,
) : PlaybackHandler {

    private val tracksListener = object : AnalyticsListener {
        override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracksInfo: Tracks) {
            // Events with no media period cannot be tied to a source or period, so they are
            // skipped.
            val mediaPeriodId = eventTime.mediaPeriodId ?: return
            val timeline = eventTime.timeline
            val eventSourceId = MediaPeriodUtils.getSourceId(timeline, mediaPeriodId)
            // Only react to tracks events on the source managed by this instance
            if (sourceId != eventSourceId) return

            val mediaPeriodUid = mediaPeriodId.periodUid

            // Find the combined period ID from the source
            val combinedPeriodId = store.sourceState().periods().value.keys.firstOrNull {
                PeriodIdMatcher.matches(it, PeriodUid.of(mediaPeriodUid))
            } ?: return

            updateTrackGroups(mediaTrackTranslator, combinedPeriodId, tracksInfo, eventTime.timeline)
        }
    }

    /**
     * The listener is active from construction until dispose; dispose must be called to stop
     * updates reaching the store.
     */
    init {
        exoPlayer.addAnalyticsListener(tracksListener)
    }

    override fun dispose() {
        exoPlayer.removeAnalyticsListener(tracksListener)
    }
}
