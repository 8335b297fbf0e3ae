/*
 * Converts VideoQuality to and from a seven-element structure: id, label, bitrate, codec,
 * frameRate, width and height at indexes 0 to 6. serialize writes them in that order. deserialize
 * reads them either sequentially or by index in any order, tracking each element in one bit of a
 * mask. It requires all seven, including the nullable label and codec, before constructing the
 * VideoQuality.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object VideoQualitySerializer : KSerializer<VideoQuality> {
    /**
     * Indexes follow this declaration order. Both deserialize branches and serialize hard-code
     * them, so adding or reordering an element means updating all three.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(VideoQuality::class.java.canonicalName) {
        element<String>("id")
        element<String?>("label")
        element<Int>("bitrate")
        element<String?>("codec")
        element<Float>("frameRate")
        element<Int>("width")
        element<Int>("height")
    }

    override fun deserialize(decoder: Decoder): VideoQuality {
        // id is a nullable placeholder until decoded. The numeric defaults below are never
        // returned undecoded, because the final check throws first.
        var id: String? = null
        var label: String? = null
        var bitrate = 0
        var codec: String? = null
        var frameRate = 0.0f
        var width = 0
        var height = 0
        // Bit i is set once element i has been decoded
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                id = decodeStringElement(descriptor, 0)
                label = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                bitrate = decodeIntElement(descriptor, 2)
                codec = decodeNullableSerializableElement(descriptor, 3, String.serializer())
                frameRate = decodeFloatElement(descriptor, 4)
                width = decodeIntElement(descriptor, 5)
                height = decodeIntElement(descriptor, 6)
                // 127 is 0x7f, the seven low bits, with one bit for each element from 0 to 6.
                seen = 127
            } else {
                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            id = decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            label = decodeNullableSerializableElement(descriptor, 1, String.serializer(), label)
                            seen = seen or 2
                        }
                        2 -> {
                            bitrate = decodeIntElement(descriptor, 2)
                            seen = seen or 4
                        }
                        3 -> {
                            codec = decodeNullableSerializableElement(descriptor, 3, String.serializer(), codec)
                            seen = seen or 8
                        }
                        4 -> {
                            frameRate = decodeFloatElement(descriptor, 4)
                            // The bits continue as powers of two: element 4 is 0x10 (16), element
                            // 5 is 0x20 (32) and element 6 is 0x40 (64).
                            seen = seen or 0x10
                        }
                        5 -> {
                            width = decodeIntElement(descriptor, 5)
                            seen = seen or 0x20
                        }
                        6 -> {
                            height = decodeIntElement(descriptor, 6)
                            seen = seen or 0x40
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
        }
        // For example, input lacking only height gives seen = 0x3f (63), and 63 and 0x7f = 63 ≠
        // 127, so this throws for height. label and codec must be present, even if their value is
        // null.
        if ((seen and 0x7f) != 127) {
            throwMissingFieldException(seen, 127, descriptor)
        }
        // id!! holds once the check passes, because bit 0 is set only after decodeStringElement
        // has assigned a non-null string.
        return VideoQuality(id!!, label, bitrate, codec, frameRate, width, height)
    }

    /**
     * Elements are written in index order, with label and codec written as nullable strings,
     * mirroring the sequential branch of deserialize.
     */
    override fun serialize(encoder: Encoder, value: VideoQuality) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.label)
            encodeIntElement(descriptor, 2, value.bitrate)
            encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.codec)
            encodeFloatElement(descriptor, 4, value.frameRate)
            encodeIntElement(descriptor, 5, value.width)
            encodeIntElement(descriptor, 6, value.height)
        }
    }
}
