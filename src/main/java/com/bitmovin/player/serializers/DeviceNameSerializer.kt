/*
 * Converts a DeviceDescription.DeviceName to and from a structure with one required string
 * element, "name". The descriptor serves both directions. deserialize reads the element either in
 * one sequential pass or by index, records it in a bit mask, and rejects input where it never
 * appeared.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.DeviceDescription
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
internal object DeviceNameSerializer : KSerializer<DeviceDescription.DeviceName> {
    /**
     * Element 0 is "name" and is marked non-optional, so a decode that never reads it fails at the
     * missing-field check.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.DeviceDescription.DeviceName", null, 1).apply {
            addElement("name", false)
        }

    override fun deserialize(decoder: Decoder): DeviceDescription.DeviceName {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var name: String? = null
        // Bit mask of the elements that were read
        var seen = 0

        // When the format guarantees declaration order, the single element is read directly
        // without asking for indices.
        if (compositeDecoder.decodeSequentially()) {
            name = compositeDecoder.decodeStringElement(descriptor, 0)
            seen = 1
        } else {
            loop@ while (true) {
                // Any index other than 0 or DECODE_DONE is an unknown key, which throws rather
                // than being skipped.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    0 -> {
                        name = compositeDecoder.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Bit 0 set means name was read. An empty object leaves seen at 0 and fails here, so the
        // assertion below always has a value.
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        return DeviceDescription.DeviceName(name!!)
    }

    override fun serialize(encoder: Encoder, value: DeviceDescription.DeviceName) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.name)
        }
    }
}
