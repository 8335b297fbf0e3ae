/*
 * Writes an offline warning code as a single integer taken from its value property; reading one
 * back is not supported and always throws NotImplementedError.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.deficiency.OfflineWarningCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object OfflineWarningCodeSerializer : KSerializer<OfflineWarningCode> {
    /**
     * The INT kind matches the encodeInt call in serialize, so formats see a bare number.
     */
    override val descriptor = PrimitiveSerialDescriptor("OfflineWarningCode", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): OfflineWarningCode {
        throw NotImplementedError("Deserialization of OfflineWarningCode not implemented")
    }

    override fun serialize(encoder: Encoder, value: OfflineWarningCode) {
        encoder.encodeInt(value.value)
    }
}
