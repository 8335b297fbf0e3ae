/*
 * Converts the VideoSizeChanged event to and from a three-element structure of width, height and
 * aspectRatio. The descriptor built at init sets element indices 0, 1 and 2, which serialize and
 * deserialize both use, so the order of the addElement calls must match them. Deserialize records
 * each field it reads in a bit mask and rejects input that leaves any field unset.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Suppress("SERIALIZER_TYPE_INCOMPATIBLE")
object VideoSizeChangedSerializer : KSerializer<PlayerEvent.VideoSizeChanged> {
    override val descriptor: SerialDescriptor
    init {
        val generated = PluginGeneratedSerialDescriptor(
                "com.bitmovin.player.api.event.PlayerEvent.VideoSizeChanged", null, 3)
        // Each element is added with optional set to false, so every field is required when
        // decoding.
        generated.addElement("width", false)
        generated.addElement("height", false)
        generated.addElement("aspectRatio", false)
        descriptor = generated
    }
    override fun serialize(encoder: Encoder, value: PlayerEvent.VideoSizeChanged) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeIntElement(descriptor, 0, value.width)
        composite.encodeIntElement(descriptor, 1, value.height)
        composite.encodeFloatElement(descriptor, 2, value.aspectRatio)
        composite.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): PlayerEvent.VideoSizeChanged {
        val composite = decoder.beginStructure(descriptor)
        // Bits 0x1, 0x2 and 0x4 mark width, height and aspectRatio as read. The zero defaults
        // below are always overwritten before the return.
        var bitMask0 = 0

        var width: Int = 0
        var height: Int = 0
        var aspectRatio: Float = 0.0f

        // A sequential decoder reads all three elements in index order without asking for indices.
        if (composite.decodeSequentially()) {

            width = composite.decodeIntElement(descriptor, 0)
            bitMask0 = bitMask0 or 0x1
            height = composite.decodeIntElement(descriptor, 1)
            bitMask0 = bitMask0 or 0x2
            aspectRatio = composite.decodeFloatElement(descriptor, 2)
            bitMask0 = bitMask0 or 0x4

        } else {
            // Otherwise elements may arrive in any order. A repeated index overwrites the earlier
            // value.
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        width = composite.decodeIntElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0x1
                    }
                    1 -> {
                        height = composite.decodeIntElement(descriptor, 1)
                        bitMask0 = bitMask0 or 0x2
                    }
                    2 -> {
                        aspectRatio = composite.decodeFloatElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0x4
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)

        // Example: input with only width and height gives a mask of 0x3. Since 0x3 and 0x7 is 0x3,
        // not 0x7, a missing-field exception is thrown.
        if (bitMask0 and 0x7 != 0x7) throwMissingFieldException(bitMask0, 0x7, descriptor)

        return PlayerEvent.VideoSizeChanged(width, height, aspectRatio)
    }
}
