/*
 * Starts remote playback of the player's whole source list by handing the loading to
 * CastMediaLoader, and releases that loader on dispose.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.playback.SourceProvider
import com.google.android.gms.cast.framework.CastContext

/**
 * Loads the player's sources on the connected cast device through [CastMediaLoader].
 */
internal class CastSourceLoader(
    private val castContext: CastContext,
    private val castMediaLoader: CastMediaLoader,
    private val sourceProvider: SourceProvider,
    private val remoteControlConfig: RemoteControlConfig
) : RemoteSourceLoader {
    override fun load(playlistConfig: PlaylistConfig, playbackSpeed: Double) {
        // All sources load from the first one with autoplay, no start time and queue loading left
        // on, and the given speed becomes the playback rate.
        castMediaLoader.loadMedia(
            castContext.connectedCastSession(),
            sourceProvider.getSources(),
            remoteControlConfig,
            autoplay = true,
            playbackRate = playbackSpeed,
            startIndex = 0,
            startTime = null,
            skipQueueLoad = false
        )
    }

    /**
     * Hands cleanup to the loader; this class holds no other state.
     */
    override fun dispose() {
        castMediaLoader.release()
    }
}
