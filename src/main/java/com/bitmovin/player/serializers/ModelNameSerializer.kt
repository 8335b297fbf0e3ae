/*
 * Converts DeviceDescription.ModelName to and from a structure with one string element, name.
 * Decoding reads the element either sequentially or by index lookup and records it in a one-bit
 * mask. It throws if the structure closes without the element, so every returned ModelName carries
 * a decoded name.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.DeviceDescription
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object ModelNameSerializer : KSerializer<DeviceDescription.ModelName> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.DeviceDescription.ModelName",
        null,
        1
    ).apply {
        addElement("name", false)
    }

    override fun deserialize(decoder: Decoder): DeviceDescription.ModelName {
        var name = ""
        // bit mask of the elements read so far
        var seen = 0
        decoder.beginStructure(descriptor).apply {
            if (decodeSequentially()) {
                // Sequential mode guarantees the single element is present, so the mask is set to
                // 1 directly.
                name = decodeStringElement(descriptor, 0)
                seen = 1
            } else {
                var reading = true
                while (reading) {
                    // Any index other than 0 or DECODE_DONE throws UnknownFieldException. A
                    // repeated name overwrites the earlier value and leaves the mask at 1.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> {
                            reading = false
                        }
                        0 -> {
                            name = decodeStringElement(descriptor, index)
                            seen = seen or 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            endStructure(descriptor)
        }
        // Example: an empty structure leaves seen at 0, and 0 and 1 is 0, so the exception reports
        // name as missing.
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        return DeviceDescription.ModelName(name)
    }

    override fun serialize(encoder: Encoder, value: DeviceDescription.ModelName) {
        encoder.beginStructure(descriptor).apply {
            encodeStringElement(descriptor, 0, value.name)
            endStructure(descriptor)
        }
    }
}
