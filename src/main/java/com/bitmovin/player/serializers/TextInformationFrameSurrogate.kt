package com.bitmovin.player.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Serializable surrogate holding the fields of a text information frame. */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.TextInformationFrameSurrogate")
internal data class TextInformationFrameSurrogate(
    val description: String?,
    val value: String,
    val id: String,
    val type: String,
)
