/*
 * Converts AnalyticsLicenseData to and from a one-element structure holding a nullable string key.
 * Decoding reads element 0 directly when the decoder reports sequential mode. Otherwise it loops
 * over element indices until DECODE_DONE, recording each element it sees in a bit mask. After
 * endStructure, a missing key raises a missing-field error. Encoding writes the key as a nullable
 * element.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object AnalyticsLicenseDataSerializer : KSerializer<AnalyticsLicenseData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.data.AnalyticsLicenseData",
        null,
        1
    ).apply {
        // The false flag marks key as not optional, so deserialize insists that element 0 appears
        // even though its value may be null.
        addElement("key", false)
    }

    override fun deserialize(decoder: Decoder): AnalyticsLicenseData {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var key: String? = null
        var bitMask: Int

        if (composite.decodeSequentially()) {
            key = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            // Sequential mode always supplies element 0, so its bit is set unconditionally.
            bitMask = 1
        } else {
            var read = true
            bitMask = 0

            while (read) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> read = false
                    0 -> {
                        key = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), key)
                        // Bit 0 records that the key was seen; input without it leaves bitMask at
                        // 0, and 1 != (0 and 1) triggers the exception below.
                        bitMask = bitMask or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        if (1 != (bitMask and 1)) {
            throwMissingFieldException(bitMask, 1, descriptor)
        }
        return AnalyticsLicenseData(key)
    }

    override fun serialize(encoder: Encoder, value: AnalyticsLicenseData) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.key)
        composite.endStructure(descriptor)
    }
}
