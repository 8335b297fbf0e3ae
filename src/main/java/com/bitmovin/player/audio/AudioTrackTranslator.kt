/*
 * Turns ExoPlayer track groups into the player's audio tracks, each mapped to its list of
 * qualities.
 */
package com.bitmovin.player.audio

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import javax.inject.Inject

/**
 * Holds no state, so one injected instance can translate any number of times.
 */
internal class AudioTrackTranslator @Inject constructor() {
    /**
     * One track per audio group, with its formats as qualities. The track with [defaultTrackId],
     * else the group ExoPlayer selected, is the default.
     */
    fun translate(
        groups: List<Tracks.Group>,
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        defaultTrackId: String?,
    ): Map<AudioTrack, List<AudioQuality>> = groups.filter { it.type == C.TRACK_TYPE_AUDIO }.associate { group ->
        val first = group.getTrackFormat(0)
        // The group id becomes the track id, while label and language come from the group's first
        // format.
        val id = group.mediaTrackGroup.id
        // With a defaultTrackId, only the matching group is default and ExoPlayer's selection is
        // ignored; if no group matches, no track is default.
        val isDefault = if (defaultTrackId != null) id == defaultTrackId else group.isSelected
        // associate keeps the last group's qualities when two groups yield equal AudioTrack
        // values.
        AudioTrack(label = first.label, id = id, isDefault = isDefault, language = first.language) to
            (0 until group.length).map { index ->
                val format = group.getTrackFormat(index)
                // A format without an id falls back to its index, so a group's third format with
                // no id becomes "2".
                AudioQuality(id = format.id ?: index.toString(), label = format.label, bitrate = format.bitrate, codec = format.codecs)
            }
    }
}
