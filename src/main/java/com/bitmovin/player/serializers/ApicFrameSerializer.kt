/*
 * Serializes an ApicFrame by copying its fields into an ApicFrameSurrogate and writing that with
 * the surrogate's serializer. The descriptor is the surrogate's, so the encoded shape is the
 * surrogate's shape. Decoding is not supported and throws.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.id3.ApicFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ApicFrameSerializer : KSerializer<ApicFrame> {
    override val descriptor: SerialDescriptor = ApicFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing ApicFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: ApicFrame) {
        // The arguments are positional, so their order must match the ApicFrameSurrogate
        // constructor.
        val surrogate = ApicFrameSurrogate(
            value.mimeType,
            value.description,
            value.pictureType,
            value.pictureData,
            value.id,
            value.type,
        )
        encoder.encodeSerializableValue(ApicFrameSurrogate.serializer(), surrogate)
    }
}
