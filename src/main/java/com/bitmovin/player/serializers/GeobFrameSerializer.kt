/*
 * Encodes a GeobFrame by copying its mime type, filename, description, data, id and type into a
 * GeobFrameSurrogate and delegating to the surrogate's serializer. This object reuses that
 * serializer's descriptor, so the declared shape matches what is written.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.id3.GeobFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Serializes a GeobFrame by way of GeobFrameSurrogate; deserialization is not supported.
internal object GeobFrameSerializer : KSerializer<GeobFrame> {
    override val descriptor: SerialDescriptor = GeobFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder) = throw NotImplementedError("Deserializing GeobFrame not implemented")

    override fun serialize(encoder: Encoder, value: GeobFrame) {
        // Arguments are positional, so their order has to follow the GeobFrameSurrogate
        // constructor parameters.
        val surrogate = GeobFrameSurrogate(
            value.mimeType,
            value.filename,
            value.description,
            value.data,
            value.id,
            value.type
        )

        encoder.encodeSerializableValue(GeobFrameSurrogate.serializer(), surrogate)
    }
}
