/*
 * Mutable cast settings; casting is enabled and custom receiver entries are empty by default.
 */
package com.bitmovin.player.api.casting

data class RemoteControlConfig(
    var receiverStylesheetUrl: String? = null,
    var customReceiverConfig: Map<String, String> = emptyMap(),
    var isCastEnabled: Boolean = true,
)
