/*
 * Writes the play event as a structure with a single double element for its time and reads it
 * back, supporting both sequential and index-driven decoding. A bit mask records whether the time
 * element was read. Decoding fails with a missing-field error when it was not, so the 0.0 start
 * value never reaches a returned event.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.PlayerEvent.Play
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Custom serializer for the [PlayerEvent.Play] class.
 *
 * This serializer is only serializing the time property.
 */
@Serializer(forClass = Play::class)
internal object PlaySerializer : KSerializer<Play> {
    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): Play {
        // The initial 0.0 is never returned on its own, because input without element 0 fails the
        // seen check below.
        var time: Double = 0.0
        // bit mask of the elements that were read
        var seen = 0

        var input = decoder.beginStructure(descriptor)
        if (input.decodeSequentially()) { // sequential decoding protocol
            time = input.decodeDoubleElement(descriptor, 0)
            seen = 1
        } else {
            loop@ while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // Index mode accepts element 0 at any position and reads it again if it
                        // repeats, keeping the last value. For example, time entries 1.5 then 3.0
                        // yield Play(3.0).
                        time = input.decodeDoubleElement(descriptor, 0)
                        seen = seen or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return PlayerEvent.Play(time)
    }

    override fun serialize(encoder: Encoder, value: Play) {
        encoder.beginStructure(descriptor).also {
            // Only time is written, at index 0, the same index that deserialize reads back.
            it.encodeDoubleElement(descriptor, 0, value.time)
            it.endStructure(descriptor)
        }
    }
}
