/*
 * Serializes PlayerEvent.Metadata as a structure with two required elements: metadata, encoded
 * through a serializer looked up for Metadata at runtime, and type, a string. Encoding writes both
 * in order. Decoding reads them sequentially when the decoder allows it, and otherwise by element
 * index. A bitmask records which elements were seen, so a missing one fails before the event is
 * built.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.metadata.Metadata
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object PlayerMetadataSerializer : KSerializer<PlayerEvent.Metadata> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Metadata",
        null,
        2,
    ).apply {
        // Both elements are declared non-optional, and the missing-field check in deserialize
        // relies on that.
        addElement("metadata", false)
        addElement("type", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.Metadata {
        // Resolution is contextual, so the format's serializers module must supply a serializer
        // for Metadata or decoding fails.
        val metadataSerializer = ContextualSerializer(Metadata::class, null, emptyArray())
        val compositeDecoder = decoder.beginStructure(descriptor)
        var metadata: Metadata? = null
        var type: String? = null
        // Bit 1 marks metadata and bit 2 marks type, so 3 means both were read.
        var seen = 0
        if (compositeDecoder.decodeSequentially()) {
            metadata = compositeDecoder.decodeSerializableElement(descriptor, 0, metadataSerializer, null)
            type = compositeDecoder.decodeStringElement(descriptor, 1)
            // Sequential mode reads every element in order, so both bits are set at once.
            seen = 3
        } else {
            loop@ while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // The earlier value is passed in, so a repeated metadata element can be
                        // merged into it.
                        metadata = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            metadataSerializer,
                            metadata,
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        type = compositeDecoder.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // For example, input with only type gives seen = 2, and 2 and 3 is 2, so the missing
        // metadata is reported.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // These non-null assertions hold because the bitmask check has passed.
        return PlayerEvent.Metadata(metadata!!, type!!)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Metadata) {
        encoder.encodeStructure(descriptor) {
            val metadataSerializer = ContextualSerializer(Metadata::class, null, emptyArray())
            encodeSerializableElement(descriptor, 0, metadataSerializer, value.metadata)
            encodeStringElement(descriptor, 1, value.type)
        }
    }
}
