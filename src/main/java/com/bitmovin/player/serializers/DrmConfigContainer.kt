/*
 * Serializable holder of a license URL and optional HTTP header entries, both null by default.
 */
package com.bitmovin.player.serializers

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.bitmovin.player.json.serializers.DrmConfigContainer")
internal data class DrmConfigContainer(
    @SerialName("LA_URL")
    val licenseUrl: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val headers: List<HttpHeaderEntry>? = null,
)
