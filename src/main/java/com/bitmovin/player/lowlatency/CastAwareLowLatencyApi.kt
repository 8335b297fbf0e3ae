/*
 * Presents one LowLatencyApi over a local player and an optional cast player. Reads go to the
 * remote player only while casting; otherwise they go to the local player. Writes always reach the
 * local player, so its settings stay current when casting stops.
 */
package com.bitmovin.player.lowlatency

import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.cast.RemoteCastApi
import com.bitmovin.player.impl.PlayerBase
import com.bitmovin.player.playback.LocalPlayer
import com.bitmovin.player.playback.RemotePlayer

internal class CastAwareLowLatencyApi(
    private val localPlayer: LocalPlayer,
    private val remotePlayer: RemotePlayer?,
    private val remoteControlApi: RemoteCastApi?,
) : LowLatencyApi {
    /**
     * A null remoteControlApi counts as not casting. Without a remote player, the local player is
     * always chosen.
     */
    private fun selectPlayer(): PlayerBase {
        return if (remotePlayer != null && remoteControlApi?.isCasting == true) {
            remotePlayer
        } else {
            localPlayer
        }
    }

    override val latency: Double
        get() = selectPlayer().lowLatency.latency

    override var targetLatency: Double
        get() = selectPlayer().lowLatency.targetLatency
        set(value) {
            // targetLatency reaches the remote player only while casting. catchupConfig and
            // fallbackConfig reach it whenever a remote player exists.
            if(remotePlayer != null && remoteControlApi?.isCasting == true) {
                remotePlayer.lowLatency.targetLatency = value
            }
            localPlayer.lowLatency.targetLatency = value
        }

    override var catchupConfig: LowLatencySynchronizationConfig
        get() = selectPlayer().lowLatency.catchupConfig
        set(value) {
            remotePlayer?.lowLatency?.catchupConfig = value
            localPlayer.lowLatency.catchupConfig = value
        }

    override var fallbackConfig: LowLatencySynchronizationConfig
        get() = selectPlayer().lowLatency.fallbackConfig
        set(value) {
            remotePlayer?.lowLatency?.fallbackConfig = value
            localPlayer.lowLatency.fallbackConfig = value
        }
}
