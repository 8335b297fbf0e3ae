package com.bitmovin.player.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable form of a binary metadata frame.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.BinaryFrameSurrogate")
internal data class BinaryFrameSurrogate(
    val data: ByteArray,
    val id: String,
    val type: String
)
