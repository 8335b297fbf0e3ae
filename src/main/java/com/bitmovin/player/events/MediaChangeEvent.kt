/*
 * Models media changes sent as private cast events: a newly loaded manifest, and audio or subtitle
 * tracks being added or removed.
 */
package com.bitmovin.player.events

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack

internal sealed class MediaChangeEvent : PrivateCastEvent() {
    data class SourceLoaded(val newManifest: String) : MediaChangeEvent()
    /**
     * Only the audio cases carry a time value, and data-class equality compares it together with
     * the track.
     */
    data class AudioAdded(val audioTrack: AudioTrack, val time: Double) : MediaChangeEvent()
    data class AudioRemoved(val audioTrack: AudioTrack, val time: Double) : MediaChangeEvent()
    data class SubtitleAdded(val subtitleTrack: SubtitleTrack) : MediaChangeEvent()
    data class SubtitleRemoved(val subtitleTrack: SubtitleTrack) : MediaChangeEvent()
}
