/*
 * Encodes the impression event as a one-element structure holding its data. That element is
 * written and read through a ContextualSerializer, so the actual ImpressionData serializer is
 * looked up in the format's serializers module. Decoding handles both sequential and index-driven
 * formats, records which elements were read in a bit mask, and fails when the data element never
 * appeared.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.PlayerEvent.Impression
import com.bitmovin.player.api.event.data.ImpressionData
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Custom serializer for the [PlayerEvent.Impression] class.
 *
 * This serializer is only serializing the [ImpressionData] property.
 */
@Serializer(forClass = Impression::class)
internal object ImpressionSerializer : KSerializer<Impression> {
    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): Impression {
        // Stays null until element 0 is decoded. The seen check below makes sure it was set before
        // the non-null assertion on return.
        var data: ImpressionData? = null
        // bit mask of the elements that were read
        var seen = 0

        var input = decoder.beginStructure(descriptor)
        // Sequential formats deliver elements in descriptor order without indices, so element 0 is
        // read directly and marked as seen.
        if (input.decodeSequentially()) { // sequential decoding protocol
            data = input.decodeSerializableElement(
                descriptor, 0, ContextualSerializer(ImpressionData::class, null, emptyArray())
            )
            seen = 1
        } else {
            loop@while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // The earlier result is passed as the previous value in case element 0
                        // occurs more than once. Whatever this call returns replaces data.
                        data = input.decodeSerializableElement(
                            descriptor, 0, ContextualSerializer(ImpressionData::class, null, emptyArray()), data
                        )
                        seen = seen or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Bit 0 of seen stands for element 0. For example, input with no elements leaves seen = 0,
        // and 0 and 1 is 0, so a missing-field error names the absent element before the !! below
        // could fail.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return PlayerEvent.Impression(data!!)
    }

    override fun serialize(encoder: Encoder, value: Impression) {
        encoder.beginStructure(descriptor).also {
            it.encodeSerializableElement(
                descriptor, 0, ContextualSerializer(ImpressionData::class, null, emptyArray()), value.data
            )
            it.endStructure(descriptor)
        }
    }
}
