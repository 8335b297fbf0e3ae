/*
 * Writes the Active player event, which holds no data, as an empty structure and builds a fresh
 * instance when decoding. The descriptor declares no elements, so encoding writes only the start
 * and end of the structure.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** custom serializer for [PlayerEvent.Active] because it doesn't contain any data */
internal object ActiveSerializer : KSerializer<PlayerEvent.Active> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Active")

    override fun deserialize(decoder: Decoder): PlayerEvent.Active {
        return decoder.decodeStructure(descriptor) {
            // Sequential decoding has no elements to read, so it returns straight away. Otherwise
            // the first index read must be DECODE_DONE, because any other index means the input
            // has a field that this empty descriptor does not declare.
            if (!decodeSequentially()) {
                val i = decodeElementIndex(descriptor)
                if (i != CompositeDecoder.DECODE_DONE) {
                    throw UnknownFieldException(i)
                }
            }
            return@decodeStructure PlayerEvent.Active()
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Active) {
        encoder.encodeStructure(descriptor) {}
    }
}
