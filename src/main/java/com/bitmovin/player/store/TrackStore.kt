/*
 * Gives the track handling of one source a narrow view of the shared store, and folds track
 * actions into that source's state. Reads go through to the store on every access, so no value is
 * cached here. Actions are created by callers, passed through dispatch, and applied by the reduce
 * extension to the matching SourceState, replacing or adding to its track and quality fields. The
 * extension properties at the end unwrap those fields into plain lists.
 */
package com.bitmovin.player.store

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.period.CombinedPeriodId

/**
 * Whether a source is the one playing.
 */
internal enum class SourcePlayback { Active, Inactive }

/**
 * The store as the track handling of one source sees it.
 */
internal class TrackStore(private val store: Store, private val sourceId: String) {
    /**
     * Looked up in the store by class and source id on every read, so it always reflects the
     * store's current entry.
     */
    val state: SourceState get() = store.getState(SourceState::class, sourceId)

    /**
     * Created once per TrackStore, but its value is computed on each read.
     */
    val playerState = SourcePlayerState()

    /**
     * Returns a new wrapper on each call; the wrapper reads state.periods only when asked.
     */
    fun sourceState() = PeriodsState()

    fun playbackState() = TimelineHolder()

    inner class SourcePlayerState {
        // A fresh StateValue snapshot on each read. It is Active only when the store's active
        // source id equals this sourceId, and Inactive for any other id, including an unset one.
        val playbackState: StateValue<SourcePlayback>
            get() = StateValue(
                if (store.playbackState.activeSourceId.value == sourceId) SourcePlayback.Active else SourcePlayback.Inactive,
            )
    }

    inner class PeriodsState {
        fun periods() = state.periods
    }

    inner class TimelineHolder {
        fun timelineState() = store.playbackState.timeline
    }

    /**
     * Forwards the action to the shared store unchanged.
     */
    fun dispatch(action: TrackAction) = store.dispatch(action)
}

/**
 * Each action carries the id of the source it is meant for, next to the period, tracks or
 * selection it reports.
 */
internal sealed class TrackAction {
    abstract val sourceId: String

    data class PeriodVideoQualities(override val sourceId: String, val periodId: CombinedPeriodId, val qualities: List<VideoQuality>) : TrackAction()
    data class PeriodAudioTracks(
        override val sourceId: String,
        val periodId: CombinedPeriodId,
        val tracks: Map<AudioTrack, List<AudioQuality>>,
    ) : TrackAction()
    data class PeriodSubtitleTracks(override val sourceId: String, val periodId: CombinedPeriodId, val tracks: List<SubtitleTrack>) : TrackAction()
    data class SubtitleTracks(override val sourceId: String, val tracks: List<SubtitleTrack>) : TrackAction()
    data class SelectAudioQuality(override val sourceId: String, val quality: AudioQuality) : TrackAction()
    data class SelectAudioTrack(override val sourceId: String, val track: AudioTrack) : TrackAction()
    data class SelectAudioTrackForSource(override val sourceId: String, val track: AudioTrack) : TrackAction()
    data class SelectSubtitleTrack(override val sourceId: String, val track: SubtitleTrack?) : TrackAction()
    data class SelectSubtitleTrackForSource(override val sourceId: String, val track: SubtitleTrack?) : TrackAction()
    data class SelectVideoQuality(override val sourceId: String, val quality: VideoQuality) : TrackAction()
}

/**
 * Applies a track action to the state of its source.
 */
internal fun SourceState.reduce(action: TrackAction) {
    when (action) {
        is TrackAction.PeriodVideoQualities -> {
            // periods acts as a set of period ids keyed in a map; reporting the same period again
            // leaves one entry.
            periods.value += (action.periodId to Unit)
            // Replaced by the latest report as a whole, so the list shows only the last period's
            // video qualities.
            videoQualityState.value = action.qualities
        }
        is TrackAction.PeriodAudioTracks -> {
            periods.value += (action.periodId to Unit)
            // Only this per-period map keeps every period's audio tracks; the two fields below
            // hold just the latest action's period.
            periodAudioTracks.value += (action.periodId to action.tracks)
            audioTracks.value = action.tracks.keys.toList()
            // Example: tracks {en: [q1, q2], de: [q2, q3]} give audioTracks [en, de] and qualities
            // [q1, q2, q3], with duplicates removed in first-seen order.
            audioQualityState.value = action.tracks.values.flatten().distinct()
        }
        is TrackAction.PeriodSubtitleTracks -> periods.value += (action.periodId to Unit)
        is TrackAction.SubtitleTracks -> subtitleTracks.value = action.tracks
        is TrackAction.SelectAudioQuality -> selectedAudioQuality.value = action.quality
        is TrackAction.SelectAudioTrack -> selectedAudioTrack.value = action.track
        is TrackAction.SelectAudioTrackForSource -> selectedAudioTrack.value = action.track
        is TrackAction.SelectSubtitleTrack -> selectedSubtitleTrack.value = action.track
        is TrackAction.SelectSubtitleTrackForSource -> selectedSubtitleTrack.value = action.track
        is TrackAction.SelectVideoQuality -> videoQuality.value = action.quality
    }
}

/**
 * Read-only unwrapping of the current values, so reading them never dispatches anything.
 */
internal val SourceState.availableAudioTracks: List<AudioTrack> get() = audioTracks.value
internal val SourceState.availableSubtitleTracks: List<SubtitleTrack> get() = subtitleTracks.value
internal val SourceState.audioQualities: List<AudioQuality> get() = audioQualityState.value
internal val SourceState.videoQualities: List<VideoQuality> get() = videoQualityState.value
