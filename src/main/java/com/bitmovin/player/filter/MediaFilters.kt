/*
 * Decides, per filter setting, whether a track may be offered, based on the renderer's support
 * level for its format. Formats with neither codec nor sample type bypass the filter.
 */
package com.bitmovin.player.filter

import com.bitmovin.player.api.media.MediaFilter
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.RendererCapabilities

/**
 * Whether the filter keeps a track with the given renderer support: None keeps every track, Loose
 * keeps all but those the device cannot play at all, Strict keeps only fully supported ones.
 */
internal fun isAllowedByFilter(filter: MediaFilter, capabilities: Int): Boolean {
    // Pulls the format support level out of the packed capabilities flags.
    val support = RendererCapabilities.getFormatSupport(capabilities)
    return when (filter) {
        MediaFilter.None -> true
        // Loose keeps FORMAT_HANDLED, FORMAT_EXCEEDS_CAPABILITIES and FORMAT_UNSUPPORTED_DRM, and
        // drops only the two unsupported-type levels.
        MediaFilter.Loose -> support != C.FORMAT_UNSUPPORTED_TYPE && support != C.FORMAT_UNSUPPORTED_SUBTYPE
        MediaFilter.Strict -> support == C.FORMAT_HANDLED
    }
}

/**
 * Formats without codec or sample type information cannot be judged and are always kept.
 */
internal fun Format.isAlwaysAllowed(): Boolean = codecs == null && sampleMimeType == null
