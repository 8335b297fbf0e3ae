/*
 * Converts a source-removed event to and from two required elements: the removed source and its
 * integer index. The source goes through a contextual serializer whose fallback is polymorphic, so
 * its concrete type is handled by the format's serializers module. Decoding marks each element in
 * a two-bit mask, which must read 3 before the event is built.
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
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SourceRemovedSerializer : KSerializer<PlayerEvent.SourceRemoved> {
    /**
     * Index 0 is the source and index 1 is its integer index; both are required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.SourceRemoved", null, 2).apply {
            addElement("source", false)
            addElement("index", false)
        }

    override fun serialize(encoder: Encoder, value: PlayerEvent.SourceRemoved) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The contextual lookup prefers a serializer registered for Source in the format's module
        // and falls back to polymorphic serialization, which needs the concrete Source subclasses
        // registered to work.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
            value.source
        )
        compositeEncoder.encodeIntElement(descriptor, 1, value.index)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.SourceRemoved {
        val dec = decoder.beginStructure(descriptor)
        // One bit per element that has been read
        var bitMask = 0
        // Source starts as null so that the cast after the mask check is the only way it reaches
        // the event; the index 0 is only a placeholder.
        var source: Source? = null
        var index = 0
        // In the sequential path both elements are read in order, and the mask becomes 3, binary
        // 11.
        if (dec.decodeSequentially()) {
            source = dec.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                null
            )
            index = dec.decodeIntElement(descriptor, 1)
            bitMask = 3
        } else {
            while (true) {
                // The loop variable is named idx because the index name already holds the decoded
                // integer element.
                val idx = dec.decodeElementIndex(descriptor)
                when (idx) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        source = dec.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(
                                Source::class,
                                PolymorphicSerializer(Source::class),
                                emptyArray()
                            ),
                            source
                        )
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        index = dec.decodeIntElement(descriptor, 1)
                        bitMask = bitMask or 2
                    }
                    else -> throw UnknownFieldException(idx)
                }
            }
        }
        dec.endStructure(descriptor)
        // If only the index arrived, bitMask is 2, and 2 and 3 is 2, which is not 3, so the
        // missing-field exception names the source element.
        if (3 != (bitMask and 3)) throwMissingFieldException(bitMask, 3, descriptor)
        return PlayerEvent.SourceRemoved(source = source as Source, index = index)
    }
}
