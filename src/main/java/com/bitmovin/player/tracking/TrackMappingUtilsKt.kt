/*
 * Looks up renderer and track-group indices in ExoPlayer's MappedTrackInfo by linear scan. The
 * public functions delegate to private finders, which return C.INDEX_UNSET when nothing matches.
 */
package com.bitmovin.player.tracking

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo

internal fun MappedTrackInfo.getTrackGroupIndex(rendererIndex: Int, trackGroup: TrackGroup): Int {
    return findTrackGroupIndex(rendererIndex, trackGroup)
}

private fun MappedTrackInfo.findRendererIndex(rendererType: Int): Int {
    for (i in 0 until rendererCount) {
        // Returns the first renderer of that type, so with video renderers at indices 1 and 3 the
        // result is 1.
        if (getRendererType(i) == rendererType) {
            return i
        }
    }
    return C.INDEX_UNSET
}

internal fun MappedTrackInfo.getRendererIndex(rendererType: Int): Int {
    return findRendererIndex(rendererType)
}

private fun MappedTrackInfo.findTrackGroupIndex(rendererIndex: Int, trackGroup: TrackGroup): Int {
    val trackGroups = getTrackGroups(rendererIndex)
    for (i in 0 until trackGroups.length) {
        // Compares with TrackGroup equality and returns the first match within that renderer's
        // groups only.
        if (trackGroups[i] == trackGroup) {
            return i
        }
    }
    return C.INDEX_UNSET
}
