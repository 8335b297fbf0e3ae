/*
 * Converts PlayerEvent.PictureInPictureAvailabilityChanged to and from a structure with one
 * Boolean element at index 0. deserialize reads the element directly when decoding is sequential;
 * otherwise it loops until DECODE_DONE and rejects any other index. It throws if the element never
 * appeared, then builds the event from the decoded value.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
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
internal object PictureInPictureAvailabilityChangedSerializer : KSerializer<PlayerEvent.PictureInPictureAvailabilityChanged> {
    /**
     * The serial name comes from the class's Java canonical name, which for this nested class is
     * the dotted outer-and-inner name, so renaming or moving the class changes the encoded type
     * name.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(PlayerEvent.PictureInPictureAvailabilityChanged::class.java.canonicalName) {
        element<Boolean>("isPictureInPictureAvailable")
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.PictureInPictureAvailabilityChanged {
        // false is only a placeholder; an absent element makes the check below throw rather than
        // default to false.
        var isPictureInPictureAvailable = false
        // Bit i is set once element i has been decoded
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                isPictureInPictureAvailable = decodeBooleanElement(descriptor, 0)
                seen = 1
            } else {
                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            isPictureInPictureAvailable = decodeBooleanElement(descriptor, 0)
                            seen = seen or 1
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
        }
        // For example, an empty structure leaves seen = 0, and 0 and 1 = 0 ≠ 1, so this throws for
        // isPictureInPictureAvailable.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return PlayerEvent.PictureInPictureAvailabilityChanged(isPictureInPictureAvailable)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.PictureInPictureAvailabilityChanged) {
        encoder.encodeStructure(descriptor) {
            encodeBooleanElement(descriptor, 0, value.isPictureInPictureAvailable)
        }
    }
}
