package com.bitmovin.player.serializers

import com.bitmovin.player.api.deficiency.SourceWarningCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a SourceWarningCode as its bare integer value. Decoding is not supported.
 */
internal object SourceWarningCodeSerializer : KSerializer<SourceWarningCode> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("SourceWarningCode", PrimitiveKind.INT)

    /**
     * This always throws. A SourceWarningCode can be written but never read back.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserialization of SourceWarningCode not implemented")
    }

    override fun serialize(encoder: Encoder, value: SourceWarningCode) {
        encoder.encodeInt(value.value)
    }
}
