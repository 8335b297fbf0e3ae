/*
 * Builds player subtitle tracks from ExoPlayer track groups, keeping only text groups. Each
 * track's fields come from the group's format.
 */
package com.bitmovin.player.subtitle

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Tracks
import javax.inject.Inject

internal class SubtitleTrackTranslator @Inject constructor() {
    /**
     * The subtitle tracks of the groups, as the source's list and as the period's list.
     */
    fun translate(groups: List<Tracks.Group>): Pair<List<SubtitleTrack>, List<SubtitleTrack>> {
        val tracks = groups.filter { it.type == C.TRACK_TYPE_TEXT }.map { group ->
            val format = group.getTrackFormat(0)
            SubtitleTrack(
                mimeType = format.sampleMimeType,
                id = format.id ?: group.mediaTrackGroup.id,
                isDefault = format.selectionFlags and C.SELECTION_FLAG_DEFAULT != 0,
                label = format.label,
                language = format.language,
                isForced = format.selectionFlags and C.SELECTION_FLAG_FORCED != 0,
            )
        }
        // Both halves of the pair are the same list instance.
        return tracks to tracks
    }
}
