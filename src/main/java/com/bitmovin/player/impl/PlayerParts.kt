/*
 * Declares the common player surface, which exposes only the low-latency API, and a helper that
 * turns a playlist config into loaded sources.
 */
package com.bitmovin.player.impl

import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.playback.LoadedSource
import com.bitmovin.player.playlist.createSources

/**
 * What every player, local or remote, offers.
 */
internal interface PlayerBase {
    val lowLatency: LowLatencyApi
}

internal object MediaTrackTranslator {
    /**
     * Forwards the config unchanged to createSources.
     */
    fun loadedSources(playlistConfig: PlaylistConfig): List<LoadedSource> = createSources(playlistConfig)
}
