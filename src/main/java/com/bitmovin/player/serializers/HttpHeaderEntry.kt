/*
 * Serializable pair of nullable HTTP header name and value, with a string form labelled
 * HttpHeader.
 */
package com.bitmovin.player.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.HttpHeader")
internal data class HttpHeaderEntry(
    val name: String?,
    val value: String?
) {
    override fun toString(): String = "HttpHeader(name=$name, value=$value)"
}
