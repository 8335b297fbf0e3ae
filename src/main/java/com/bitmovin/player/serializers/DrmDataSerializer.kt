// EnumSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.serializers

import com.bitmovin.player.api.drm.DrmData
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Reads and writes DrmData as a structure with two required elements: a byte array "data" and an
 * enum "type". Decoding tracks both in a bit mask before building the object.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object DrmDataSerializer : KSerializer<DrmData> {

    /**
     * Each constant of DrmData.Type becomes an element of the enum descriptor in values() order,
     * so formats that write enums by index depend on declaration order.
     */
    private val DrmDataTypeSerializer: KSerializer<DrmData.Type> =
        EnumSerializer("com.bitmovin.player.api.drm.DrmData.Type", DrmData.Type.values())

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.drm.DrmData") {
            // Both methods use element indexes from this order: data is 0 and type is 1.
            element("data", ByteArraySerializer().descriptor, isOptional = false)
            element("type", DrmDataTypeSerializer.descriptor, isOptional = false)
        }

    override fun deserialize(decoder: Decoder): DrmData =
        decoder.decodeStructure(descriptor) {
            var data: ByteArray? = null
            var type: DrmData.Type? = null
            // Bit mask of the elements that were present in the input
            var seenElements = 0

            loop@ while (true) {
                // In sequential mode both elements are read in order and the mask is set to 3
                // directly, the same as seeing bits 1 and 2.
                if (decodeSequentially()) {
                    data = decodeSerializableElement(descriptor, 0, ByteArraySerializer())
                    type = decodeSerializableElement(descriptor, 1, DrmDataTypeSerializer)
                    seenElements = 3
                    break@loop
                }

                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        data = decodeSerializableElement(descriptor, 0, ByteArraySerializer(), data)
                        seenElements = seenElements or 1
                    }
                    1 -> {
                        type = decodeSerializableElement(descriptor, 1, DrmDataTypeSerializer, type)
                        seenElements = seenElements or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }

            // Both elements are required
            if (seenElements and 3 != 3) {
                // Example: input carrying only type gives a mask of 2. Since 2 and 3 is 2, the
                // exception reports data as missing.
                throwMissingFieldException(seenElements, 3, descriptor)
            }

            // Both bits being set means both variables were assigned by decodeSerializableElement,
            // which returns non-null values, so the non-null assertions hold.
            DrmData(
                data = data!!,
                type = type!!,
            )
        }

    /**
     * Both elements are always written, which matches the required-element check in deserialize.
     */
    override fun serialize(encoder: Encoder, value: DrmData) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, ByteArraySerializer(), value.data)
            encodeSerializableElement(descriptor, 1, DrmDataTypeSerializer, value.type)
        }
}
