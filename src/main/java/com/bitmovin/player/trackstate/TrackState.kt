/*
 * Holds what is kept for each downloaded track, which is any source object with an integer state,
 * plus a wrapper that marks a download request as a thumbnail download.
 */
package com.bitmovin.player.trackstate

import com.google.android.exoplayer2.offline.DownloadRequest

/**
 * The stored state of one downloaded track: its [source] and its download [state]
 * (`Download.STATE_*`).
 */
internal class TrackState(val source: Any, val state: Int)

/**
 * The source of a thumbnail track download: a request whose id ends in [ID_SUFFIX].
 */
internal class ThumbnailSource(val request: DownloadRequest) {
    companion object {
        const val ID_SUFFIX = "/thumb"
    }
}
