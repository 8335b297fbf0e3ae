/*
 * Converts LicensingConfig to and from a structure with one optional integer element, delay.
 * Serialize leaves delay out when it equals the default of 0, unless the format asks for defaults.
 * Deserialize falls back to 0 when delay is absent, so both directions agree on what a missing
 * value means.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.LicensingConfig

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Serializer(LicensingConfig::class)
internal object LicensingConfigSerializer : KSerializer<LicensingConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.LicensingConfig",
        null,
        1
    ).apply {
        // Passing true marks delay as optional, which is why its absence is not an error on
        // decode.
        addElement("delay", true)
    }

    override fun deserialize(decoder: Decoder): LicensingConfig {
        // Starting at 0 supplies the default when the element never appears.
        var delay = 0
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                delay = decodeIntElement(descriptor, 0)
                seen = 1
            } else {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            delay = decodeIntElement(descriptor, 0)
                            seen = seen or 1
                        }
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // With no required elements the required mask is 0, so this check never throws, and an
        // empty structure decodes to LicensingConfig(0).
        if ((seen and 0) != 0) {
            throwMissingFieldException(seen, 0, descriptor)
        }

        return LicensingConfig(delay)
    }

    override fun serialize(encoder: Encoder, value: LicensingConfig) {
        encoder.encodeStructure(descriptor) {
            // For example, delay 0 with a format that omits defaults writes an empty structure,
            // while delay 5 always writes delay as 5.
            if (shouldEncodeElementDefault(descriptor, 0) || value.delay != 0) {
                encodeIntElement(descriptor, 0, value.delay)
            }
        }
    }
}
