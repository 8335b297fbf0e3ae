/*
 * Holds UI styling. By default the UI is enabled, loads its CSS and script from files in the app's
 * assets, and scales video with Fit.
 */
package com.bitmovin.player.api.ui

data class StyleConfig(
    var isUiEnabled: Boolean = true,
    var playerUiCss: String = "file:///android_asset/bitmovinplayer-ui.css",
    var supplementalPlayerUiCss: String? = null,
    var playerUiJs: String = "file:///android_asset/bitmovinplayer-ui.js",
    var isHideFirstFrame: Boolean = false,
    var scalingMode: ScalingMode = ScalingMode.Fit,
)

enum class ScalingMode {
    Fit,
    Stretch,
    Zoom,
}
