/*
 * Writes a PlayerWarningCode as a bare Int taken from its value property; reading one back is not
 * supported.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Only serializes the [PlayerWarningCode.value] to Int.
 */
internal object PlayerWarningCodeSerializer : KSerializer<PlayerWarningCode> {
    /**
     * The INT primitive descriptor tells formats to expect a single number, not an object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("PlayerWarningCode", PrimitiveKind.INT)

    /**
     * Any decode of this type throws NotImplementedError, so this serializer only works for
     * writing.
     */
    override fun deserialize(decoder: Decoder): Nothing = throw NotImplementedError("Deserialization of PlayerWarningCode not implemented")

    override fun serialize(encoder: Encoder, value: PlayerWarningCode) {
        encoder.encodeInt(value.value)
    }
}
