/*
 * Converts an AdSource to and from a two-element structure: "type" (an AdSourceType) at index 0
 * and "tag" (a string) at index 1, and both are required. Deserialize reads both in order when the
 * decoder supports sequential decoding. Otherwise it loops over the element indices the decoder
 * reports and records each field it sees in a bitmask, so missing fields can be detected
 * afterwards. Serialize writes the same two elements in index order.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@InternalSerializationApi
/**
 * Custom [KSerializer] for [AdSource].
 */
internal object AdSourceSerializer : KSerializer<AdSource> {
    /**
     * Element indices 0 and 1 declared here must match the indices passed in deserialize and
     * serialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.advertising.AdSource",
        null,
        2,
    ).apply {
        addElement("type", isOptional = false)
        addElement("tag", isOptional = false)
    }

    override fun deserialize(decoder: Decoder): AdSource {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var type: AdSourceType? = null
        var tag: String? = null
        // Bit 0 is set when "type" is read and bit 1 when "tag" is read, so a value of 3 means
        // both were seen.
        var restoredFields = 0

        if (compositeDecoder.decodeSequentially()) {
            type = compositeDecoder.decodeSerializableElement(descriptor, 0, AdSourceType.serializer())
            tag = compositeDecoder.decodeStringElement(descriptor, 1)
            // The sequential path always reads both elements, so the mask is set to 3 directly.
            restoredFields = 3
        } else while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    restoredFields = restoredFields or (1 shl 0)
                    // The previously decoded type is passed as the previous value, so a repeated
                    // "type" element is decoded with the earlier value available.
                    type = compositeDecoder
                        .decodeSerializableElement(descriptor, 0, AdSourceType.serializer(), type)
                }
                1 -> {
                    restoredFields = restoredFields or (1 shl 1)
                    tag = compositeDecoder.decodeStringElement(descriptor, 1)
                }
                // Any index other than 0, 1 or DECODE_DONE falls through to UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        // For example, if only "tag" arrived, the mask is 2, and 2 and 3 gives 2, not 3, so the
        // missing-field exception names "type"; this check runs after the structure is closed.
        if (restoredFields and 3 != 3) {
            throwMissingFieldException(restoredFields, 3, descriptor)
        }

        // After the mask check passes, both variables have been assigned.
        return AdSource(type!!, tag!!)
    }

    override fun serialize(encoder: Encoder, value: AdSource) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            AdSourceType.serializer(),
            value.type,
        )
        compositeEncoder.encodeStringElement(descriptor, 1, value.tag)
        compositeEncoder.endStructure(descriptor)
    }
}
