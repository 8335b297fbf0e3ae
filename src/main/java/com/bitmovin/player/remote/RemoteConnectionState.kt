/*
 * Remote connection phases. isRemoteActive already counts Connecting as active, though
 * activeVolume switches to the remote volume only once Connected.
 */
package com.bitmovin.player.remote

internal enum class RemoteConnectionState { Disconnected, Connecting, Connected }

/**
 * A remote session counts as active from the moment it starts connecting.
 */
internal fun isRemoteActive(state: RemoteConnectionState): Boolean = state != RemoteConnectionState.Disconnected
