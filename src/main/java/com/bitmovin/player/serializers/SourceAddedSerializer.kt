/*
 * Converts the SourceAdded player event to and from a structure holding the added source and its
 * integer index. The source goes through a contextual serializer. It uses the format's registered
 * Source serializer when one exists and falls back to polymorphic serialization otherwise.
 * Decoding accepts the elements in order or by index, records each arrival in a bit mask, and
 * fails if either element is missing.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/** custom serializer for [PlayerEvent.SourceAdded] because it contains contextual [Source] objects */
internal object SourceAddedSerializer : KSerializer<PlayerEvent.SourceAdded> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.SourceAdded") {
        element("source", ContextualSerializer(Source::class).descriptor, isOptional = false)
        element<Int>("index", isOptional = false)
    }

    private val sourceSerializer: KSerializer<Source> =
        ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray())

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): PlayerEvent.SourceAdded {
        return decoder.decodeStructure(descriptor) {
            var source: Source? = null
            // 0 is a placeholder, because input without an index is rejected by the mask check
            // before the event is built.
            var index = 0
            // bit mask of the elements that were read
            var seen = 0

            if (decodeSequentially()) {
                source = decodeSerializableElement(descriptor, 0, sourceSerializer)
                index = decodeIntElement(descriptor, 1)
                // Sequential decoding reads both elements in descriptor order, so the mask is set
                // to 3 directly.
                seen = 3
            } else {
                while (true) {
                    val i = decodeElementIndex(descriptor)
                    // Bit 1 marks the source and bit 2 marks the index. Any index other than 0, 1
                    // or DECODE_DONE is a field the descriptor does not declare.
                    when (i) {
                        0 -> {
                            source = decodeSerializableElement<Source>(descriptor, 0, sourceSerializer, source)
                            seen = seen or 1
                        }
                        1 -> {
                            index = decodeIntElement(descriptor, 1)
                            seen = seen or 2
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            // Example: input with only a source gives seen = 1, and 1 and 3 is 1, so decoding
            // stops here and reports the index as missing.
            if ((seen and 3) != 3) {
                throwMissingFieldException(seen, 3, descriptor)
            }

            // The assertion holds because bit 1 is set only after the source has been decoded.
            return@decodeStructure PlayerEvent.SourceAdded(source!!, index)
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.SourceAdded) {
        encoder.encodeStructure(descriptor) {
            // Both elements are always written in descriptor order, which is the order that
            // sequential decoding reads them back in.
            encodeSerializableElement(descriptor, 0, sourceSerializer, value.source)
            encodeIntElement(descriptor, 1, value.index)
        }
    }
}
