/*
 * Hand-written serializer for PlayerEvent.TimeChanged that treats it as a structure with one
 * required double element named time. serialize writes element 0. deserialize accepts both
 * sequential decoders, which hand over elements in descriptor order, and indexed decoders, which
 * report each element's index until DECODE_DONE. A bitmask records which elements were read, so a
 * missing time raises an error instead of silently becoming 0.0.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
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

@OptIn(InternalSerializationApi::class)
internal object TimeChangedSerializer : KSerializer<PlayerEvent.TimeChanged> {
    /**
     * The serial name is the event class's canonical name, and the !! fails only if the class has
     * none.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(PlayerEvent.TimeChanged::class.java.canonicalName!!) {
            element<Double>("time")
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.TimeChanged {
        var time = 0.0
        // Bit 0 is set once time has been read, so 0 means it was never seen.
        var seen = 0
        decoder.decodeStructure(descriptor) {
            // A sequential decoder supplies every element in order, so time is read once without
            // looping.
            if (decodeSequentially()) {
                time = decodeDoubleElement(descriptor, 0)
                seen = 1
            } else {
                while (true) {
                    // Any index other than 0 is an unknown key, and it fails here instead of being
                    // skipped.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            time = decodeDoubleElement(descriptor, 0)
                            seen = seen or 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // "time" is a required element
        if ((seen and 1) != 1) {
            // With seen 0 and required mask 1, this throws a missing-field error that names time.
            throwMissingFieldException(seen, 1, descriptor)
        }
        return PlayerEvent.TimeChanged(time = time)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.TimeChanged) {
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.time)
        }
    }
}
