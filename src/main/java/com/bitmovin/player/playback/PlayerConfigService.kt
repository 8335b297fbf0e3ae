/*
 * Declares the settings the player reads: the user config, the mutable playlist options, the
 * platform identity strings, licensing endpoint and timing, live sync values, and the package
 * name.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistOptions

internal interface PlayerConfigService {
    val playerConfig: PlayerConfig

    var playlistOptions: PlaylistOptions

    val platform: String

    val userAgent: String

    val frameworkName: String?

    val version: String

    val licenseUrl: String
    val licenseCheckInterval: Double
    val connectTimeout: Int
    val liveSyncTolerance: Double
    val liveTimeShiftDepth: Double
    fun getPackageName(): String
}
