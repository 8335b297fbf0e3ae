/*
 * Encodes a seek position as a two-element structure: a source at index 0, written through a
 * contextual serializer with a polymorphic fallback, and a Double time at index 1. Deserialize
 * fills both fields either in fixed order or by index lookup. It records which fields arrived in a
 * bit mask and fails if either is missing before building the SeekPosition.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.source.Source
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object SeekPositionSerializer : KSerializer<SeekPosition> {

    /**
     * Declaration order fixes the indices 0 and 1 used in both deserialize and serialize, so
     * reordering here means changing both.
     */
    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.data.SeekPosition") {
        element<Source>("source")
        element<Double>("time")
    }

    override fun deserialize(decoder: Decoder): SeekPosition {
        val composite = decoder.beginStructure(descriptor)
        var source: Source? = null
        var time = 0.0
        // Bit mask of the elements that were decoded
        var seen = 0
        // When the format allows fixed-order reading, both elements are read in descriptor order
        // and the mask is set straight to 3, both bits.
        if (composite.decodeSequentially()) {
            source = composite.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
            )
            time = composite.decodeDoubleElement(descriptor, 1)
            seen = 3
        } else {
            loop@ while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // The source read so far is passed as the previous value, so a repeated
                        // source key reaches the serializer together with the earlier result.
                        source = composite.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                            source,
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        time = composite.decodeDoubleElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: input holding only time leaves seen at 2; 2 and 3 is 2, not 3, so the missing
        // source is reported.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // The mask check above guarantees that source was assigned, so the non-null assertion
        // holds here.
        return SeekPosition(source!!, time)
    }

    override fun serialize(encoder: Encoder, value: SeekPosition) {
        encoder
            .beginStructure(descriptor)
            .also {
                it.encodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                    value.source,
                )
                it.encodeDoubleElement(descriptor, 1, value.time)
            }
            .endStructure(descriptor)
    }
}
