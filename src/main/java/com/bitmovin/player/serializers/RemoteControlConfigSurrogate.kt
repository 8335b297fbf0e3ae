/*
 * Defines a kotlinx.serialization surrogate that holds one optional receiver stylesheet URL under
 * a fixed serial name, so decoding input that lacks that key leaves the URL null.
 */
package com.bitmovin.player.serializers

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("unused")
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.bitmovin.player.json.serializers.RemoteControlConfigSurrogate")
internal data class RemoteControlConfigSurrogate(
    // Only written when a stylesheet URL is set
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    private val receiverStylesheetUrl: String? = null
) {
    companion object
}
