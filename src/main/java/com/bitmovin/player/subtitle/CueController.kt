package com.bitmovin.player.subtitle

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.playback.PlaybackHandler

internal interface CueController : PlaybackHandler {
    companion object {
        /**
         * The track that stands for "no subtitles".
         */
        @JvmField
        val OFF_SUBTITLE_TRACK = SubtitleTrack(id = "bitmovin-off", label = "off")
    }
}

internal interface ExternallyControlledSubtitleHandler : PlaybackHandler

internal interface RemoteSelectedSubtitleTrackProcessor : PlaybackHandler
