/*
 * Converts an AdTag to and from a two-element structure, with url as a string at index 0 and type
 * through the AdTagType serializer at index 1. Decoding fills local variables either in one
 * sequential pass or by looking up each index. It records in a bit mask which indices arrived and
 * rejects input that lacks either field. Encoding writes both elements in index order.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.serializer

@OptIn(ExperimentalSerializationApi::class)
internal object AdTagSerializer : KSerializer<AdTag> {
    /**
     * The serial name is the JVM class name of AdTag, and the element order here fixes the indices
     * that both methods use.
     */
    override val descriptor = buildClassSerialDescriptor(AdTag::class.java.name) {
        element("url", String.serializer().descriptor)
        element("type", serializer<AdTagType>().descriptor)
    }

    override fun deserialize(decoder: Decoder): AdTag {
        var url: String? = null
        var type: AdTagType? = null
        // Bit i is set once element i has been decoded
        var seen = 0
        decoder.decodeStructure(descriptor) {
            // Sequential mode is the decoder's promise that every element appears in descriptor
            // order, so both fields are read directly and marked seen together.
            if (decodeSequentially()) {
                url = decodeStringElement(descriptor, 0)
                type = decodeSerializableElement(descriptor, 1, serializer<AdTagType>())
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            url = decodeStringElement(descriptor, index)
                            seen = seen or 1
                        }
                        1 -> {
                            // Passing the current type lets the decoder merge with an earlier
                            // value if the key repeats, while a repeated url simply overwrites.
                            type = decodeSerializableElement(descriptor, index, serializer<AdTagType>(), type)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        if ((seen and 3) != 3) {
            // Example: input with only url leaves seen at 1, so bit 1 is clear and the list is
            // ["type"].
            val missing = (0 until 2).filter { (seen and (1 shl it)) == 0 }.map { descriptor.getElementName(it) }
            throw MissingFieldException(missing, descriptor.serialName)
        }

        // The bit check above guarantees that both variables were assigned before these assertions
        // run.
        return AdTag(url = url!!, type = type!!)
    }

    override fun serialize(encoder: Encoder, value: AdTag) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.url)
            encodeSerializableElement(descriptor, 1, serializer<AdTagType>(), value.type)
        }
    }
}
