/*
 * Converts Cast SDK media tracks into the player's audio and subtitle tracks field by field, with
 * no lookup or state.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.MediaTrack

/** Maps the receiver's media tracks to the player's tracks; the track id is the cast track id. */
internal object MediaTrackMapper {
    /**
     * The numeric cast id becomes its decimal string, so id 2 maps to "2".
     */
    fun toAudioTrack(mediaTrack: MediaTrack): AudioTrack = AudioTrack(
        id = mediaTrack.id.toString(),
        label = mediaTrack.name,
        language = mediaTrack.language
    )

    /**
     * The content id serves as the subtitle URL and the content type as its MIME type.
     */
    fun toSubtitleTrack(mediaTrack: MediaTrack): SubtitleTrack = SubtitleTrack(
        url = mediaTrack.contentId,
        mimeType = mediaTrack.contentType,
        id = mediaTrack.id.toString(),
        label = mediaTrack.name,
        language = mediaTrack.language
    )
}
