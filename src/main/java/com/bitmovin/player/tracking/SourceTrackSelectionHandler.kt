/*
 * Turns track and quality choices, given as IDs, into store actions for one source. Quality
 * setters map an auto ID straight to the auto constant and otherwise look the ID up in the store's
 * current qualities. Track setters first check whether playback is active. When it is, they search
 * the active tracks; when it is not, they search the tracks available for the source. Each case
 * dispatches its own action type. A non-null ID that matches nothing is dropped without any
 * action.
 */
package com.bitmovin.player.tracking

import com.bitmovin.player.audioquality.MEDIA_TRACK_AUDIO_QUALITY_AUTO
import com.bitmovin.player.state.isActive
import com.bitmovin.player.store.TrackAction
import com.bitmovin.player.store.TrackStore
import com.bitmovin.player.store.audioQualities
import com.bitmovin.player.store.availableAudioTracks
import com.bitmovin.player.store.availableSubtitleTracks
import com.bitmovin.player.store.videoQualities
import com.bitmovin.player.video.MEDIA_TRACK_VIDEO_QUALITY_AUTO

import javax.inject.Inject

internal class SourceTrackSelectionHandler @Inject constructor(
    private val sourceId: String,
    private val sourceStore: TrackStore,
) : TrackSelectionHandler {

    override fun setAudioQuality(qualityId: String) {
        sourceStore
            .state
            .run {
                // An ID that isAuto accepts skips the lookup entirely.
                if (isAuto(qualityId)) {
                    MEDIA_TRACK_AUDIO_QUALITY_AUTO
                } else {
                    // Null when no qualities are stored or none matches, so the let below
                    // dispatches nothing.
                    audioQualities?.firstOrNull { it.id == qualityId }
                }
            }?.let {
                sourceStore.dispatch(TrackAction.SelectAudioQuality(sourceId, it))
            }
    }

    override fun setAudioTrack(trackId: String) {
        val isActive = sourceStore.playerState.playbackState.value.isActive

        // Active playback selects from the current tracks; otherwise the choice is stored as a
        // source-level preference.
        if (isActive) {
            sourceStore
                .state
                .audioTracks.value.firstOrNull { it.id == trackId }
                ?.let {
                    sourceStore.dispatch(TrackAction.SelectAudioTrack(sourceId, it))
                }
        } else {
            sourceStore.state.availableAudioTracks?.firstOrNull { it.id == trackId }?.let {
                sourceStore.dispatch(TrackAction.SelectAudioTrackForSource(sourceId, it))
            }
        }
    }

    override fun setSubtitleTrack(trackId: String?) {
        val isActive = sourceStore.playerState.playbackState.value.isActive

        if (isActive) {
            val subtitle = sourceStore
                .state
                .subtitleTracks.value.firstOrNull { it.id == trackId }

            // A null trackId always reaches the dispatch with whatever the lookup found; only an
            // unmatched non-null ID returns early.
            if (trackId != null && subtitle == null) {
                return
            }

            sourceStore.dispatch(TrackAction.SelectSubtitleTrack(sourceId, subtitle))
        } else {
            val subtitle = sourceStore.state.availableSubtitleTracks.firstOrNull { it.id == trackId }
            // Same rule as the active branch, applied to the source's available subtitle tracks.
            if (trackId != null && subtitle == null) {
                return
            }

            sourceStore.dispatch(TrackAction.SelectSubtitleTrackForSource(sourceId, subtitle))
        }
    }

    /**
     * Mirrors setAudioQuality, using the video auto constant and the video qualities.
     */
    override fun setVideoQuality(qualityId: String) {
        sourceStore
            .state
            .run {
                if (isAuto(qualityId)) {
                    MEDIA_TRACK_VIDEO_QUALITY_AUTO
                } else {
                    videoQualities?.firstOrNull { it.id == qualityId }
                }
            }?.let {
                sourceStore.dispatch(TrackAction.SelectVideoQuality(sourceId, it))
            }
    }
}
