/*
 * Encodes a SourceErrorCode as its bare integer value, so the output carries the numeric code
 * instead of the entry name, and reading a code back is not supported.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.deficiency.SourceErrorCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Just return the code value from each SourceErrorCode entry.
 */
object SourceErrorCodeSerializer : KSerializer<SourceErrorCode> {
    /**
     * Always throws, so any attempt to decode a SourceErrorCode through this serializer fails.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserialization of SourceErrorCode not implemented")
    }

    override fun serialize(encoder: Encoder, value: SourceErrorCode) {
        // For example, an entry whose value is 2000 is written as the number 2000.
        encoder.encodeInt(value.value)
    }

    /**
     * The primitive INT kind matches serialize, so formats such as JSON expect a plain number
     * here.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("SourceErrorCode", PrimitiveKind.INT)
}
