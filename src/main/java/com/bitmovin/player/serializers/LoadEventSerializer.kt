/*
 * Encodes and decodes a Load event as a structure with one required element carrying its source.
 * The source serializer is resolved contextually, falling back to polymorphic serialization of
 * Source when no contextual one is registered. Decoding accepts sequential or index-driven
 * decoders while recording received elements in a bitmask that is checked after the structure
 * ends.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object LoadEventSerializer: KSerializer<SourceEvent.Load> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.Load",
        null,
        1
    ).apply {
        // Uses the property name as the element name, so renaming source changes the encoded key;
        // false marks the element as required.
        addElement(SourceEvent.Load::source.name, false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.Load {
        val dec = decoder.beginStructure(descriptor)
        var source: Source? = null
        // Bit 0 is set when the source element has been read.
        var seen: Int = 0
        if (dec.decodeSequentially()) {
            // Sequential decoding reads every element in order without indices
            source = dec.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                null
            )
            // Sequential mode guarantees the single element was read, so the whole mask is set at
            // once.
            seen = 0b1
        } else {
            mainLoop@ while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@mainLoop
                    0 -> {
                        // On a repeated index the previously decoded source is passed back as the
                        // prior value; indices other than 0 throw UnknownFieldException.
                        source = dec.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                            source
                        )
                        seen = seen or 0b1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // Throws when bit 0 is unset, e.g. seen = 0 means no source was read; this check
        // keeps the cast below from failing on null.
        if (seen and 0b1 == 0) throwMissingFieldException(seen, 0b1, descriptor)
        return SourceEvent.Load(source as Source)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.Load) {
        val composite = encoder.beginStructure(descriptor)
        // Serializing uses the same contextual serializer with polymorphic fallback as decoding,
        // so both directions resolve Source the same way.
        composite.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
            value.source
        )
        composite.endStructure(descriptor)
    }
}
