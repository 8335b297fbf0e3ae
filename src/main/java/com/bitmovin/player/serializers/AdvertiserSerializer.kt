/*
 * Converts an Advertiser to and from a two-field structure, with name at index 0 and id at index
 * 1. Both are strings that may be null, but each must be present as a key. Decoding either reads
 * both elements in order, when the format allows it, or loops over whatever indices the format
 * reports, recording each one in a bit mask. After the structure closes, the mask is checked so
 * that a missing key fails. Encoding always writes both elements, nulls included.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.vast.Advertiser
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object AdvertiserSerializer : KSerializer<Advertiser> {
    /**
     * Both elements are registered as not optional, which is what makes decoding insist on each
     * key even when its value is null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.vast.Advertiser", null, 2).apply {
        addElement("name", false)
        addElement("id", false)
    }

    override fun deserialize(decoder: Decoder): Advertiser {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        // Bit 0 marks name as seen and bit 1 marks id as seen.
        var seen1 = 0
        var name: String? = null
        var id: String? = null
        if (dec.decodeSequentially()) {
            name = dec.decodeNullableSerializableElement(desc, 0, StringSerializer, null)
            id = dec.decodeNullableSerializableElement(desc, 1, StringSerializer, null)
            // Sequential mode means the format delivers every element in order, so both bits are
            // set without checking.
            seen1 = 0b11
        } else {
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> {
                        break@loop
                    }
                    0 -> {
                        name = dec.decodeNullableSerializableElement(desc, 0, StringSerializer, name)
                        seen1 = seen1 or 0b1
                    }
                    1 -> {
                        id = dec.decodeNullableSerializableElement(desc, 1, StringSerializer, id)
                        seen1 = seen1 or 0b10
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(desc)

        // `and` binds tighter than `!=`, so the masked value is compared with 0b11; for example,
        // if only name was decoded, seen1 is 0b01 and the exception reports id as missing.
        if (0b11 != seen1 and 0b11) throwMissingFieldException(seen1, 0b11, descriptor)
        return Advertiser(name, id)
    }

    override fun serialize(encoder: Encoder, value: Advertiser) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeNullableSerializableElement(desc, 0, StringSerializer, value.name)
        output.encodeNullableSerializableElement(desc, 1, StringSerializer, value.id)
        output.endStructure(desc)
    }
}
