/*
 * Playlist views over loaded sources: EmptyPlaylistApi always reports an empty list, and
 * DefaultPlaylistApi reads through a SourceProvider. createSources casts each configured source to
 * LoadedSource, so any other Source type throws ClassCastException.
 */
package com.bitmovin.player.playlist

import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.playback.LoadedSource
import com.bitmovin.player.playback.PlaybackHandler
import com.bitmovin.player.playback.SourceProvider

/**
 * The playlist of a loaded player.
 */
internal interface PlaylistApi : com.bitmovin.player.api.playlist.PlaylistApi {
    val sources: List<LoadedSource>
}

/**
 * The playlist while nothing is loaded.
 */
internal object EmptyPlaylistApi : PlaylistApi {
    override val sources: List<LoadedSource> get() = emptyList()
}

internal class DefaultPlaylistApi(private val sourceProvider: SourceProvider) : PlaylistApi {
    /**
     * This is a getter, so every read asks the provider again and reflects sources added or
     * removed since the last read.
     */
    override val sources: List<LoadedSource> get() = sourceProvider.getSources()
}

/**
 * Moves playback on to the next source when one has finished.
 */
internal interface PlaylistTransitioningService : PlaybackHandler

/**
 * Every source of a playlist is one that Source.create made.
 */
internal fun createSources(playlistConfig: PlaylistConfig): List<LoadedSource> =
    playlistConfig.sources.map { it as LoadedSource }
