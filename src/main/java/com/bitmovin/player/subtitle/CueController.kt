/*
 * Declares the handlers that receive subtitle cues as they enter and exit. It also holds shared
 * constants for the "off" track and the default cue anchors.
 */
package com.bitmovin.player.subtitle

import com.bitmovin.player.api.media.subtitle.Cue
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.playback.PlaybackHandler

internal interface CueController : PlaybackHandler {
    fun cueEnter(cue: Cue)
    fun cueExit(cue: Cue)

    companion object {
        /**
         * The track that stands for "no subtitles".
         */
        @JvmField
        val OFF_SUBTITLE_TRACK = SubtitleTrack(id = "off", label = "off")

        // An alias of the same instance, so an identity comparison with either OFF or
        // OFF_SUBTITLE_TRACK matches.
        @JvmField
        val OFF = OFF_SUBTITLE_TRACK

        // Cue lines anchor at the start and positions at the middle unless a cue says otherwise.
        @JvmField
        val DEFAULT_LINE_ANCHOR = Cue.AnchorType.AnchorTypeStart

        @JvmField
        val DEFAULT_POSITION_ANCHOR = Cue.AnchorType.AnchorTypeMiddle
    }
}

internal interface ExternallyControlledSubtitleHandler : PlaybackHandler

internal interface RemoteSelectedSubtitleTrackProcessor : PlaybackHandler
