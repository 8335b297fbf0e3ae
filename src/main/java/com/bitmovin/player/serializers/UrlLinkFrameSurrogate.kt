/*
 * Serializable record of four strings under a fixed serial name; only description is nullable, and
 * no property has a default value.
 */
package com.bitmovin.player.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
@SerialName("com.bitmovin.player.json.serializers.UrlLinkFrameSurrogate")
internal data class UrlLinkFrameSurrogate(
    private val description: String?,
    private val url: String,
    private val id: String,
    private val type: String
) {
    companion object
}
