/*
 * Converts a BufferMediaTypeConfig to and from a structure with a single optional double,
 * forwardDuration, whose default is 50.0. Decoding uses one bit to track whether the key appeared
 * and substitutes the default when it did not. Encoding leaves the key out when it equals the
 * default unless the format asks for defaults, so the two directions round-trip.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object BufferMediaTypeConfigSerializer : KSerializer<BufferMediaTypeConfig> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.buffer.BufferMediaTypeConfig", null, 1).apply {
            // The true flag marks the element optional, so a format may omit it without the
            // decoder raising a missing-field error.
            addElement("forwardDuration", true)
        }

    override fun deserialize(decoder: Decoder): BufferMediaTypeConfig {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var seen1 = 0
        // This is only a placeholder: the returned value uses it only when bit 0 of seen1 is set.
        var forwardDuration = 0.0
        if (dec.decodeSequentially()) {
            forwardDuration = dec.decodeDoubleElement(desc, 0)
            seen1 = 0b1
        } else {
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> {
                        break@loop
                    }
                    0 -> {
                        forwardDuration = dec.decodeDoubleElement(desc, 0)
                        seen1 = seen1 or 0b1
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(desc)

        if (0b0 != seen1 and 0b0) throwMissingFieldException(seen1, 0b0, descriptor)
        // an absent forward duration falls back to the default of 50.0
        return BufferMediaTypeConfig(
            if (seen1 and 0b1 == 0) 50.0 else forwardDuration
        )
    }

    override fun serialize(encoder: Encoder, value: BufferMediaTypeConfig) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // Example: 30.0 is always written; 50.0 is skipped when the format does not encode
        // defaults, and decoding then restores 50.0 because the bit stays clear.
        if (output.shouldEncodeElementDefault(desc, 0) || value.forwardDuration != 50.0) {
            output.encodeDoubleElement(desc, 0, value.forwardDuration)
        }
        output.endStructure(desc)
    }
}
