/*
 * Converts the VR stereo change event to and from a structure holding a single required boolean,
 * stereo, which maps to isStereo. Deserialize reads it either in order or by index and records in
 * a one-bit mask whether it appeared. If it did not, a missing-field error is thrown, so the false
 * starting value never reaches the event. Serialize always writes the element.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent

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
@Serializer(forClass = PlayerEvent.VrStereoChanged::class)
internal object VrStereoChangedSerializer : KSerializer<PlayerEvent.VrStereoChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.VrStereoChanged",
        null,
        1
    ).apply {
        // Passing false makes stereo a required element.
        addElement("stereo", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.VrStereoChanged {
        var isStereo = false
        // Bit mask of the elements that were read
        var seen = 0
        decoder.decodeStructure(descriptor) {
            // Sequential decoding guarantees that the single element is present, so the mask is
            // set directly.
            if (decodeSequentially()) {
                isStereo = decodeBooleanElement(descriptor, 0)
                seen = 1
            } else {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            // A repeated stereo key overwrites the earlier value, so the last one
                            // read wins.
                            isStereo = decodeBooleanElement(descriptor, 0)
                            seen = seen or 1
                        }
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // For example, an empty object leaves seen at 0, and 0 and 1 is 0, not 1, so the error is
        // raised.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return PlayerEvent.VrStereoChanged(
            isStereo = isStereo
        )
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.VrStereoChanged) {
        encoder.encodeStructure(descriptor) {
            // The element is written even when false, so the output always contains the element
            // that decode requires.
            encodeBooleanElement(descriptor, 0, value.isStereo)
        }
    }
}
