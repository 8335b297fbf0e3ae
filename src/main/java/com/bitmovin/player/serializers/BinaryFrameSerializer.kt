/*
 * Encodes an ID3 BinaryFrame by copying its data, id and type into a BinaryFrameSurrogate and
 * handing it to the surrogate's serializer. The surrogate's descriptor is reused, so formats see
 * the surrogate's shape.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.id3.BinaryFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BinaryFrameSerializer : KSerializer<BinaryFrame> {
    override val descriptor: SerialDescriptor = BinaryFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing of BinaryFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: BinaryFrame) {
        val surrogate = BinaryFrameSurrogate(
            value.data,
            value.id,
            value.type
        )
        encoder.encodeSerializableValue(BinaryFrameSurrogate.serializer(), surrogate)
    }
}
