/*
 * Encodes PlayerEvent.Seeked as a structure with no elements and decodes any such empty structure
 * into a new Seeked. The descriptor declares no elements.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object SeekedSerializer : KSerializer<PlayerEvent.Seeked> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(PlayerEvent.Seeked::class.java.canonicalName) {}

    override fun deserialize(decoder: Decoder): PlayerEvent.Seeked {
        decoder.decodeStructure(descriptor) {
            // In non-sequential mode the indices are consumed until DECODE_DONE. Because no
            // elements are declared, any index present in the input throws UnknownFieldException.
            if (!decodeSequentially()) {
                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
        }
        // A fresh instance is returned each time; nothing from the input is carried into it.
        return PlayerEvent.Seeked()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Seeked) {
        encoder.encodeStructure(descriptor) {}
    }
}
