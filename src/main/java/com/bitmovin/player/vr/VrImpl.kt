/*
 * Stores VR settings as plain mutable properties. VrImpl takes the players and the cast API and
 * inherits every property and method of VrSettings unchanged, so both classes behave the same.
 */
package com.bitmovin.player.vr

import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.cast.RemoteCastApi
import com.bitmovin.player.playback.LocalPlayer
import com.bitmovin.player.playback.RemotePlayer

/**
 * VR settings of a session. No VR renderer is built for the local player, so the settings are
 * kept and reported back, and moving the viewing direction turns it by the given angles.
 */
internal class VrImpl(
    private val localPlayer: LocalPlayer,
    private val remotePlayer: RemotePlayer?,
    private val remoteCastApi: RemoteCastApi?,
) : VrSettings()

/**
 * VR settings with no renderer behind them, also used while nothing is loaded.
 */
internal open class VrSettings : VrApi {
    override var isGyroscopeEnabled = false
    override var isStereo = false
    override var viewingDirection: ViewingDirection? = null
    override var viewingDirectionChangeEventInterval = 0.25
    override var viewingDirectionChangeThreshold = 5.0

    override fun moveViewingDirection(direction: Vector3) {
        // When no direction has been set yet, the move starts from all-zero angles.
        val current = viewingDirection ?: ViewingDirection(0.0, 0.0, 0.0)
        // x is added to pitch, y to yaw and z to roll. For example, from pitch 10, roll 0, yaw 90,
        // moving by (5, 20, -3) gives pitch 15, roll -3, yaw 110.
        viewingDirection = ViewingDirection(current.pitch + direction.x, current.roll + direction.z, current.yaw + direction.y)
    }
}
