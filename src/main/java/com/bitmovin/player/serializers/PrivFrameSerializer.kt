/*
 * Encodes a PrivFrame by copying its owner, privateData, id and type into a PrivFrameSurrogate and
 * writing that through the surrogate's generated serializer. The descriptor comes from the same
 * serializer, so the surrogate alone defines the encoded shape.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.id3.PrivFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PrivFrameSerializer : KSerializer<PrivFrame> {
    override val descriptor: SerialDescriptor = PrivFrameSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: PrivFrame) {
        val surrogate = PrivFrameSurrogate(
            owner = value.owner,
            privateData = value.privateData,
            id = value.id,
            type = value.type,
        )
        encoder.encodeSerializableValue(PrivFrameSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing PrivFrame not implemented")
    }
}
