/*
 * Declares an internal audio handler type and a fallback quality whose id and label are auto, with
 * zero bitrate and no codec.
 */
package com.bitmovin.player.audio

import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.playback.PlaybackHandler

internal interface RemoteSelectedAudioTrackProcessor : PlaybackHandler

internal object AudioQualityDefaults {
    val DEFAULT = AudioQuality(id = "auto", label = "auto", bitrate = 0, codec = null)
}
