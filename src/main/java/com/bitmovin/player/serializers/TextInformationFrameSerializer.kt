/*
 * Writes a TextInformationFrame by copying its fields into a TextInformationFrameSurrogate and
 * encoding that with the surrogate's generated serializer. Reading is not supported.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.id3.TextInformationFrame

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Suppress("SERIALIZER_TYPE_INCOMPATIBLE")
object TextInformationFrameSerializer: KSerializer<TextInformationFrame> {
    /**
     * Reuses the surrogate's descriptor, so the declared shape matches what serialize actually
     * writes.
     */
    override val descriptor: SerialDescriptor = TextInformationFrameSurrogate.serializer().descriptor

    /**
     * Always throws, so this serializer works only for encoding.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing of TextInformationFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: TextInformationFrame) {
        val surrogate = TextInformationFrameSurrogate(value.description, value.value, value.id, value.type)
        encoder.encodeSerializableValue(TextInformationFrameSurrogate.serializer(), surrogate)
    }
}
