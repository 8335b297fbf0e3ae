/*
 * Adds a connection check to the remote control API contract.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.casting.RemoteControlApi

internal interface RemoteCastApi : RemoteControlApi {
    fun isConnected(): Boolean
}
