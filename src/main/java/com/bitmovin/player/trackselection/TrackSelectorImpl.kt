/*
 * Produces track selector parameters for one source by layering its stored audio, video and
 * subtitle choices onto the given base parameters. The source state comes from the SourceStore and
 * the loaded source from the SourceProvider. Audio, video and subtitle are applied in that order
 * to one builder, and each sets overrides only for its own track type.
 */
package com.bitmovin.player.trackselection

import com.bitmovin.player.playback.SourceProvider
import com.bitmovin.player.state.SourceState
import com.bitmovin.player.state.SourceStore
import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

import javax.inject.Inject

internal class TrackSelectorImpl @Inject constructor(
    private val store: SourceStore,
    private val sourceProvider: SourceProvider,
) : TrackParametersProvider {

    override fun buildParameters(
        baseParameters: DefaultTrackSelector.Parameters,
        sourceId: String,
        mediaPeriodId: MediaPeriodId,
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    ): DefaultTrackSelector.Parameters {
        // If either the stored state or the loaded source is missing for this id, the base
        // parameters are returned as they are.
        val sourceState = store.get(SourceState::class, sourceId) ?: return baseParameters
        val loadedSource = sourceProvider.findSourceById(sourceId) ?: return baseParameters

        // buildUpon starts a builder from the base values; the apply calls mutate that builder,
        // and build() returns the resulting parameters.
        return baseParameters.buildUpon().apply {
            // Non-null only when mediaPeriodId lies in the source's current period. It then serves
            // as the audio group to use when the preferred track's group is not found.
            val fallbackAudioTrack = resolveAudioTrack(
                mediaPeriodId,
                sourceState,
            )

            applyAudioSelection(
                this,
                mappedTrackInfo,
                loadedSource.audioTrackIdStorage,
                sourceState.audioTrack.value,
                sourceState.audioQuality.value,
                fallbackAudioTrack,
            )
            applyVideoSelection(
                this,
                mappedTrackInfo,
                sourceState.videoQuality.value,
            )
            applySubtitleSelection(
                this,
                mappedTrackInfo,
                sourceState.subtitleTrack.value,
            )
        }.build()
    }
}
