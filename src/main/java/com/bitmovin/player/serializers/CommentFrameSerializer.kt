/*
 * Writes a CommentFrame by copying its language, description, text, id and type into a
 * CommentFrameSurrogate and passing that to the surrogate's generated serializer, so the output
 * has the surrogate's shape; decoding is not supported.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.id3.CommentFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CommentFrameSerializer : KSerializer<CommentFrame> {
    /**
     * Reusing the surrogate's descriptor keeps the declared structure in step with what serialize
     * actually encodes.
     */
    override val descriptor: SerialDescriptor = CommentFrameSurrogate.serializer().descriptor

    /**
     * The Nothing return type reflects that every decode attempt throws.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing CommentFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: CommentFrame) {
        CommentFrameSurrogate(
            language = value.language,
            description = value.description,
            text = value.text,
            id = value.id,
            type = value.type,
        ).also {
            encoder.encodeSerializableValue(CommentFrameSurrogate.serializer(), it)
        }
    }
}
