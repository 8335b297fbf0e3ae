/*
 * Small cast types that the local playback path depends on: connection states and the handler
 * interfaces for remote volume, source loading and detaching.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.playback.PlaybackHandler

/**
 * The types below are what the local playback path names of casting; with no cast device they
 * are null or idle.
 */
internal enum class ConnectionState { Disconnected, Connecting, Connected }

/**
 * Connecting already counts as remote, not only Connected.
 */
internal fun isRemote(connectionState: ConnectionState): Boolean = connectionState != ConnectionState.Disconnected

internal interface RemoteVolumeProcessingService : PlaybackHandler

internal interface CastTransitioner {
    fun detach()
}

internal interface RemoteSourceLoader : PlaybackHandler {
    fun load(playlistConfig: PlaylistConfig, playbackSpeed: Double)
}
