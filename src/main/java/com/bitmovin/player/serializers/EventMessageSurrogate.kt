/*
 * Holds an event message's scheme id URI, value, optional duration in milliseconds, id, raw
 * payload bytes and type as a serializable record.
 */
package com.bitmovin.player.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.EventMessageSurrogate")
internal data class EventMessageSurrogate(
    val schemeIdUri: String,
    val value: String,
    val durationMs: Long?,
    val id: Long,
    val messageData: ByteArray,
    val type: String,
)
