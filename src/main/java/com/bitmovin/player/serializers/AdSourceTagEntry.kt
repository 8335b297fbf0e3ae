package com.bitmovin.player.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable holder for a single ad item URL.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.AdItemPropertyUrl")
internal data class AdSourceTagEntry(
    private val url: String
) {
    /**
     * Prints the serial name's class name, AdItemPropertyUrl, rather than AdSourceTagEntry.
     */
    override fun toString(): String = "AdItemPropertyUrl(url=$url)"
}
