/*
 * Serializable record holding a picture's MIME type, optional description, picture type, raw
 * bytes, id and type under a fixed serial name.
 */
package com.bitmovin.player.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.ApicFrameSurrogate")
internal data class ApicFrameSurrogate(
    val mimeType: String,
    val description: String?,
    val pictureType: Int,
    val pictureData: ByteArray,
    val id: String,
    val type: String
)
