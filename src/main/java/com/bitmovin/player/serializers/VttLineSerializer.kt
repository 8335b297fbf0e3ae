/*
 * Writes a VttLine as a float when it is a LineValue and as the string auto otherwise. Decoding
 * always throws.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.media.subtitle.vtt.VttLine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Return a String if VTTLine is "Auto" or a number if it's a numerical value
 */
object VttLineSerializer : KSerializer<VttLine> {
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing VttLine not implemented")
    }

    /**
     * Every case other than LineValue encodes as the string auto.
     */
    override fun serialize(encoder: Encoder, value: VttLine) = when (value) {
        is VttLine.LineValue -> encoder.encodeFloat(value.number)
        else -> encoder.encodeString("auto")
    }

    /**
     * Borrows the descriptor of VttLine's own generated serializer rather than declaring a
     * primitive one.
     */
    override val descriptor: SerialDescriptor = VttLine.serializer().descriptor
}
