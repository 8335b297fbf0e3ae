/*
 * Converts the seek player event to a structure with two required elements, "from" and "to". Each
 * element is a SeekPosition resolved through contextual lookup, so a serializer for SeekPosition
 * must be registered in the serializers module in use. Decoding records which elements were read
 * in a two-bit mask and builds the event only when both are present.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.SeekPosition
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SeekSerializer : KSerializer<PlayerEvent.Seek> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Seek") {
            // Contextual descriptors mean the element shape is decided at runtime by the module's
            // registration for SeekPosition.
            element("from", ContextualSerializer(SeekPosition::class).descriptor)
            element("to", ContextualSerializer(SeekPosition::class).descriptor)
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.Seek {
        val composite = decoder.beginStructure(descriptor)
        // The nullable locals hold values only until the mask check proves both were read.
        var from: SeekPosition? = null
        var to: SeekPosition? = null
        // Bit 0 marks "from", bit 1 marks "to" as read
        var seen = 0
        if (composite.decodeSequentially()) {
            from = composite.decodeSerializableElement(descriptor, 0, ContextualSerializer(SeekPosition::class), null)
            to = composite.decodeSerializableElement(descriptor, 1, ContextualSerializer(SeekPosition::class), null)
            // 3 sets both bits, because sequential mode reads every element.
            seen = 3
        } else {
            while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // The value read so far is passed as the previous value, so the element
                        // serializer decides how a repeated key combines with it.
                        from = composite.decodeSerializableElement(descriptor, 0, ContextualSerializer(SeekPosition::class), from)
                        seen = seen or 1
                    }
                    1 -> {
                        to = composite.decodeSerializableElement(descriptor, 1, ContextualSerializer(SeekPosition::class), to)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: an input containing only "from" gives seen 1; 1 and 3 is 1, not 3, so decoding
        // fails and reports "to" as missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // The non-null assertions hold because the mask check above guarantees both elements were
        // decoded.
        return PlayerEvent.Seek(from!!, to!!)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Seek) {
        encoder.encodeStructure(descriptor) {
            // Indices 0 and 1 must match the descriptor's element order, or the encoded names and
            // values would not line up.
            encodeSerializableElement(descriptor, 0, ContextualSerializer(SeekPosition::class), value.from)
            encodeSerializableElement(descriptor, 1, ContextualSerializer(SeekPosition::class), value.to)
        }
    }
}
