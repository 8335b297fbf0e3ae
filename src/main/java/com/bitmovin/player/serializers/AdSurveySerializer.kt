/*
 * Converts AdSurvey to and from a two-element structure holding uri and type. The descriptor fixes
 * the element order, with index 0 for uri and index 1 for type. Both deserialize and serialize
 * address elements by those indices, so the three must change together. Decoding records each
 * element it reads in a bit mask and rejects input that lacks either one, even though both values
 * may be null.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.vast.AdSurvey
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object AdSurveySerializer : KSerializer<AdSurvey> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.advertising.vast.AdSurvey",
        null,
        2
    ).apply {
        addElement("uri", false)
        addElement("type", false)
    }

    override fun deserialize(decoder: Decoder): AdSurvey {
        var uri: String? = null
        var type: String? = null
        // bit mask of the elements read so far
        var seen = 0

        decoder.beginStructure(descriptor).apply {
            // Sequential decoding is used when the format promises every element in declaration
            // order, so both are read directly and the mask is set to 3 without checking.
            if (decodeSequentially()) {
                uri = decodeNullableSerializableElement(descriptor, 0, String.serializer())
                type = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                seen = 3
            } else {
                var reading = true
                while (reading) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            uri = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                String.serializer(),
                                uri
                            )
                            // Setting a bit rather than counting means a repeated uri key leaves
                            // the mask unchanged at 1.
                            seen = seen or 1
                        }
                        1 -> {
                            type = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                String.serializer(),
                                type
                            )
                            seen = seen or 2
                        }
                        CompositeDecoder.DECODE_DONE -> {
                            reading = false
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            endStructure(descriptor)
        }
        // Example: input with only uri gives seen 1, and 1 and 3 is 1, not 3, so the exception
        // names type as missing. An explicit null still sets its bit and passes.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        return AdSurvey(uri, type)
    }

    override fun serialize(encoder: Encoder, value: AdSurvey) {
        encoder.beginStructure(descriptor).apply {
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.uri)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.type)
            endStructure(descriptor)
        }
    }
}
