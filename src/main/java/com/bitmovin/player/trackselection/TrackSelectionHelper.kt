/*
 * Translates a source's stored audio, video and subtitle choices into ExoPlayer track selection
 * overrides on a parameters builder that the caller then builds. The internal apply functions
 * delegate to private helpers. These find the first renderer of the needed type, search its mapped
 * track groups for a matching group or format id, and call setOverrideForType or
 * setRendererDisabled on the builder. resolveAudioTrack supplies the audio fallback, which is used
 * when the preferred track's group is not found. No state is kept between calls.
 */
package com.bitmovin.player.trackselection

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.w0.AudioTrackIdStorage
import com.bitmovin.player.media.PeriodUidMapper
import com.bitmovin.player.media.formats
import com.bitmovin.player.video.QualityDefaults
import com.bitmovin.player.state.SourceState
import com.bitmovin.player.state.selectedAudio
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters

internal fun applyAudioSelection(
    builder: TrackSelectionParameters.Builder,
    mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    audioTrackIdStorage: AudioTrackIdStorage,
    preferredAudioTrack: AudioTrack?,
    preferredAudioQuality: AudioQuality,
    fallbackTrackToSelect: AudioTrack?,
) {
    applyAudioOverride(
        builder,
        mappedTrackInfo,
        audioTrackIdStorage,
        preferredAudioTrack,
        preferredAudioQuality,
        fallbackTrackToSelect,
    )
}

private fun findAudioTrack(
    mediaPeriodId: MediaPeriodId,
    sourceState: SourceState,
): AudioTrack? {
    // A track is returned only when the mapped period uid equals the source state's current
    // period. Any other period yields null, so no fallback applies there.
    return if (PeriodUidMapper.map(mediaPeriodId.periodUid) == sourceState.periodUid.value) {
        sourceState.selectedAudio?.audioTrack
    } else {
        null
    }
}

internal fun applySubtitleSelection(
    builder: DefaultTrackSelector.Parameters.Builder,
    mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    selectedSubtitleTrack: SubtitleTrack?,
) {
    applySubtitleOverride(builder, mappedTrackInfo, selectedSubtitleTrack)
}

internal fun applyVideoSelection(
    builder: TrackSelectionParameters.Builder,
    mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    selectedVideoQuality: VideoQuality,
) {
    applyVideoOverride(builder, mappedTrackInfo, selectedVideoQuality)
}

internal fun resolveAudioTrack(
    mediaPeriodId: MediaPeriodId,
    sourceState: SourceState,
): AudioTrack? {
    return findAudioTrack(mediaPeriodId, sourceState)
}

private fun applyAudioOverride(
    builder: TrackSelectionParameters.Builder,
    mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    audioTrackIdStorage: AudioTrackIdStorage,
    preferredAudioTrack: AudioTrack?,
    preferredAudioQuality: AudioQuality,
    fallbackTrackToSelect: AudioTrack?,
) {
    // With no preferred track and "auto" quality, the builder's audio overrides are left
    // untouched.
    if (preferredAudioTrack == null && preferredAudioQuality.id == "auto") {
        return
    }

    // The storage resolves the track id to a TrackGroup. findAudioTrackGroup then keeps it only if
    // an equal group is among the audio renderer's groups, and returns null otherwise.
    val trackGroup = preferredAudioTrack?.let { audioTrack ->
        findAudioTrackGroup(mappedTrackInfo, audioTrackIdStorage.getTrackGroup(audioTrack.id))
    }
    val fallbackTrackGroup = fallbackTrackToSelect?.let { audioTrack ->
        findAudioTrackGroup(mappedTrackInfo, audioTrackIdStorage.getTrackGroup(audioTrack.id))
    }

    // The preferred group wins. The fallback group is used only when the preferred track is null
    // or its group was not found, and the preferred quality is still applied to it. With neither
    // group, nothing is overridden.
    val group = trackGroup ?: fallbackTrackGroup ?: return

    // An "auto" quality or an unmatched id gives an empty list, which becomes every index in the
    // group. For example, a group of length 3 with no matching format id allows [0, 1, 2], and the
    // selector may adapt among them.
    val trackIndices = findQualityIndices(group, preferredAudioQuality.id)
        .ifEmpty { (0 until group.length).toList() }

    // setOverrideForType replaces any existing override for the audio track type, so only this
    // group stays overridden.
    builder.setOverrideForType(
        TrackSelectionOverride(
            group,
            trackIndices,
        ),
    )
}

/**
 * Returns either an empty list or exactly one index: the first format in the group whose id equals
 * qualityId.
 */
private fun findQualityIndices(trackGroup: TrackGroup, qualityId: String): List<Int> {
    if (qualityId == "auto") {
        return emptyList()
    }
    // index of the format within the group that matches the requested audio quality
    val qualityIndex = trackGroup.formats().indexOfFirst {
        it.id == qualityId
    }.takeIf {
        // not found, returns -1
        it != -1
    }?.let { listOf(it) }

    return qualityIndex ?: emptyList()
}

private fun applyVideoOverride(
    builder: TrackSelectionParameters.Builder,
    mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    selectedVideoQuality: VideoQuality,
) {
    // The default quality leaves video unconstrained. Any other quality pins the single matching
    // format, and an id found in no video group leaves the builder unchanged.
    if (selectedVideoQuality != QualityDefaults.DEFAULT) {
        findQualityGroup(
            mappedTrackInfo,
            selectedVideoQuality.id,
            C.TRACK_TYPE_VIDEO,
        )?.toTrackSelectionOverride()?.let {
            builder.setOverrideForType(it)
        }
    }
}

private fun applySubtitleOverride(
    builder: DefaultTrackSelector.Parameters.Builder,
    mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    selectedSubtitleTrack: SubtitleTrack?,
) {
    // A null subtitle disables the text renderer outright. Otherwise the renderer is re-enabled
    // before the override is applied, so the override only takes effect on an enabled renderer. If
    // no format matches the track id, the renderer is enabled with no override.
    if (selectedSubtitleTrack == null) {
        builder.setRendererDisabled(
            findRendererIndex(mappedTrackInfo, C.TRACK_TYPE_TEXT),
            true,
        )
    } else {
        builder.setRendererDisabled(
            findRendererIndex(mappedTrackInfo, C.TRACK_TYPE_TEXT),
            false,
        )
        findQualityGroup(
            mappedTrackInfo,
            selectedSubtitleTrack.id,
            C.TRACK_TYPE_TEXT,
        )?.toTrackSelectionOverride()?.let {
            builder.setOverrideForType(it)
        }
    }
}

/**
 * Scans groups in order and formats within each group in order, and the first id match wins. For
 * example, with groups [[a, b], [c]] and id c, the result is group 1, trackIndex 0. The result is
 * null when no renderer of the type exists or no format matches.
 */
private fun findQualityGroup(
    mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    qualityId: String,
    trackType: Int,
): IndexedTrackGroup? {
    val rendererIndex = findRendererIndex(mappedTrackInfo, trackType)
    if (rendererIndex == C.INDEX_UNSET) return null

    for (i in 0 until mappedTrackInfo.getTrackGroups(rendererIndex).length) {
        for (j in 0 until mappedTrackInfo.getTrackGroups(rendererIndex)[i].length) {
            val format = mappedTrackInfo.getTrackGroups(rendererIndex)[i].getFormat(j)

            if (format.id == qualityId) {
                return IndexedTrackGroup(
                    trackGroup = mappedTrackInfo.getTrackGroups(rendererIndex)[i],
                    trackIndex = j,
                )
            }
        }
    }
    return null
}

/**
 * A one-element index list locks the selection to exactly that format.
 */
private fun IndexedTrackGroup.toTrackSelectionOverride(): TrackSelectionOverride {
    return TrackSelectionOverride(this.trackGroup, listOf(this.trackIndex))
}

/**
 * Returns the first renderer of the given type, or C.INDEX_UNSET when none exists.
 */
private fun findRendererIndex(
    mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    type: Int,
): Int = (0 until mappedTrackInfo.rendererCount).firstOrNull {
    mappedTrackInfo.getRendererType(it) == type
} ?: C.INDEX_UNSET

private fun findAudioTrackGroup(
    mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    trackGroup: TrackGroup?,
): TrackGroup? {
    val rendererIndex = findRendererIndex(mappedTrackInfo, C.TRACK_TYPE_AUDIO)
    var trackGroupToReturn: TrackGroup? = null
    // Groups are compared with equals, and the loop keeps the last equal group. A null trackGroup
    // matches nothing, so the result is then null.
    val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
    for (i in 0 until trackGroups.length) {
        if (trackGroups[i] == trackGroup) trackGroupToReturn = trackGroups[i]
    }
    return trackGroupToReturn
}
