package com.bitmovin.player.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Surrogates provide a way to serialize/deserialize value types that can't be usually be
 * serialized out of the box.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.ScteMessageSurrogate")
internal data class ScteMessageSurrogate(
    val key: String,
    val value: String?,
    val type: String,
)
