/*
 * Writes an OfflineErrorCode as one bare integer taken from its value property, so formats such as
 * JSON show a plain number rather than an object.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.deficiency.OfflineErrorCode
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
internal object OfflineErrorCodeSerializer : KSerializer<OfflineErrorCode> {
    /**
     * The INT kind declared here must agree with the encodeInt call in serialize, since formats
     * choose the output shape from the descriptor.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("OfflineErrorCode", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserialization of OfflineErrorCode not implemented")
    }

    override fun serialize(encoder: Encoder, value: OfflineErrorCode) {
        // Only the numeric code is emitted, with no wrapper or field name around it.
        encoder.encodeInt(value.value)
    }
}
