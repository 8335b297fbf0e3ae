/*
 * Converts a SourceEvent.Loaded to and from a structure with one required element, "source". The
 * Source is handled through a contextual serializer with a polymorphic fallback, so its concrete
 * type is resolved at runtime. deserialize reads the element either sequentially or by index,
 * tracks it in a bit mask of seen elements, and raises a missing-field error if source never
 * arrived.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object LoadedSerializer : KSerializer<SourceEvent.Loaded> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.Loaded", null, 1).apply {
            addElement("source", false)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.Loaded {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var source: Source? = null
        // Bit mask of the elements that were read
        var seen = 0

        // Sequential mode reads element 0 once and passes null, since there is no earlier value.
        if (compositeDecoder.decodeSequentially()) {
            // ContextualSerializer uses a Source serializer registered in the format's serializers
            // module, or PolymorphicSerializer when none is registered. The empty array means no
            // type-argument serializers are supplied.
            source =
                compositeDecoder.decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(
                        Source::class,
                        PolymorphicSerializer(Source::class),
                        emptyArray(),
                    ),
                    null,
                )
            seen = 1
        } else {
            loop@ while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    0 -> {
                        // The indexed path passes the current source as the previous value, so a
                        // repeated key is decoded with the earlier result handed to the
                        // serializer.
                        source =
                            compositeDecoder.decodeSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(
                                    Source::class,
                                    PolymorphicSerializer(Source::class),
                                    emptyArray(),
                                ),
                                source,
                            )
                        seen = seen or 1
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // For input without a source key, seen stays 0, so this throws before the non-null
        // assertion runs.
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        return SourceEvent.Loaded(source!!)
    }

    /**
     * Encoding uses the same contextual serializer as decoding, so both directions resolve Source
     * the same way.
     */
    override fun serialize(encoder: Encoder, value: SourceEvent.Loaded) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(
                    Source::class,
                    PolymorphicSerializer(Source::class),
                    emptyArray(),
                ),
                value.source,
            )
        }
    }
}
