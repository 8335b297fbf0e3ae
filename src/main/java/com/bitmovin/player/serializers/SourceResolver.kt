/*
 * Chooses one playback URL from a source surrogate by checking the stream kinds in a fixed order
 * and pairing that URL with its SourceType.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.source.SourceType

internal object SourceResolver {

    @JvmStatic
    fun resolveSource(source: SourceConfigSurrogate): Pair<String, SourceType> {
        return pickSource(source)
    }

    /**
     * Dash wins over HLS, Smooth and progressive when several are set; if all four are null, a
     * NullPointerException is thrown.
     */
    private fun pickSource(source: SourceConfigSurrogate) = when {
        source.dashUrl != null -> source.dashUrl!! to SourceType.Dash
        source.hlsUrl != null -> source.hlsUrl!! to SourceType.Hls
        source.smoothUrl != null -> source.smoothUrl!! to SourceType.Smooth
        source.progressiveUrl != null -> source.progressiveUrl!! to SourceType.Progressive
        else -> throw NullPointerException("No source != null found in $source")
    }
}
