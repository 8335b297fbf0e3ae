/*
 * Selects tracks and qualities by string id; only the subtitle setter accepts null.
 */
package com.bitmovin.player.tracking

/**
 * Selects the qualities and tracks of one source.
 */
internal interface TrackSelectionHandler {
    fun setAudioQuality(qualityId: String)
    fun setAudioTrack(trackId: String)
    fun setSubtitleTrack(trackId: String?)
    fun setVideoQuality(qualityId: String)
}
