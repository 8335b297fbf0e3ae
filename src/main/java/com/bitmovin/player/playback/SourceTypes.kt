/*
 * Classifies a playback source type as internal: None always counts, while Loaded and Ad count
 * only with an Internal origin.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.playbackstate.PlaybackSourceType
import com.bitmovin.player.playbackstate.SourceOrigin

val PlaybackSourceType.isInternal: Boolean
    get() = when (this) {
        PlaybackSourceType.None -> true
        is PlaybackSourceType.Loaded -> origin == SourceOrigin.Internal
        is PlaybackSourceType.Ad -> origin == SourceOrigin.Internal
    }
