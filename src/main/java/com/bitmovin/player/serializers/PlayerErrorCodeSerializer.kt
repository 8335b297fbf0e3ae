/*
 * Encodes a PlayerErrorCode as its bare integer value, so the output carries the numeric code
 * instead of the entry name, and reading a code back is not supported.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Just return the code value from each PlayerErrorCode entry.
 */
object PlayerErrorCodeSerializer : KSerializer<PlayerErrorCode> {
    /**
     * Always throws, so any attempt to decode a PlayerErrorCode through this serializer fails.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserialization of PlayerErrorCode not implemented")
    }

    override fun serialize(encoder: Encoder, value: PlayerErrorCode) {
        // For example, an entry whose value is 1000 is written as the number 1000.
        encoder.encodeInt(value.value)
    }

    /**
     * The primitive INT kind matches serialize, so formats such as JSON expect a plain number
     * here.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PlayerErrorCode", PrimitiveKind.INT)
}
