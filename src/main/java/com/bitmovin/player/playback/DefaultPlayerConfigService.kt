/*
 * Supplies the player's fixed settings and device identity from the Android context and the
 * injected player config. Most values are computed once, at construction. The version and the live
 * time-shift depth are getters, and the depth re-reads the config on each access.
 */
package com.bitmovin.player.playback

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistOptions
import com.bitmovin.player.util.AndroidVersion

import javax.inject.Inject

internal class DefaultPlayerConfigService @Inject constructor(
    private val context: Context,
    override val playerConfig: PlayerConfig
) : PlayerConfigService {
    override var playlistOptions = PlaylistOptions()

    override val licenseCheckInterval = 30.0
    override val connectTimeout = 40000
    /**
     * When the system property is set, it replaces the built-in licensing endpoint.
     */
    override val licenseUrl = System.getProperty("player.licensing.url") ?: "https://licensing.example/licensing"
    override val platform = "android"
    override val version: String
        get() = "3.26.0"
    override val liveSyncTolerance = 10.0
    /**
     * Built once, when the service is created, as the device type and the OS version joined by a
     * colon, for example "tv:" followed by the OS version.
     */
    override val userAgent = "${detectDeviceType()}:${AndroidVersion.getOsVersion()}"
    /**
     * Null when neither React Native check matches.
     */
    override val frameworkName = when {
        AndroidVersion.isBitmovinReactNative() -> "react-native-bitmovin"
        AndroidVersion.isOtherReactNative() -> "react-native-other"
        else -> null
    }

    override val liveTimeShiftDepth: Double
        get() = playerConfig.liveConfig.minTimeShiftBufferDepth

    override fun getPackageName(): String {
        return context.applicationContext.packageName
    }

    /**
     * The Fire TV feature check runs first, so a Fire TV reports "firetv" whatever its UI mode. A
     * missing UiModeManager or any unlisted mode type yields "generic".
     */
    fun detectDeviceType(): String {
        return when {
            context.packageManager.hasSystemFeature("amazon.hardware.fire_tv") -> "firetv"
            else -> {
                val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
                when (uiModeManager?.currentModeType) {
                    Configuration.UI_MODE_TYPE_CAR -> "car"
                    Configuration.UI_MODE_TYPE_WATCH -> "watch"
                    Configuration.UI_MODE_TYPE_TELEVISION -> "tv"
                    else -> "generic"
                }
            }
        }
    }
}
