/*
 * Encodes and decodes the paused player event as a structure with one required double element,
 * "time", at index 0. Decoding accepts either in-order or keyed input. A bitmask records whether
 * "time" was read, and decoding fails when it is absent.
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
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object PausedSerializer : KSerializer<PlayerEvent.Paused> {
    /**
     * Index 0 here is the index that both decodeDoubleElement and encodeDoubleElement use; adding
     * an element means updating both sides and the required mask.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Paused") {
            element<Double>("time")
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.Paused {
        val composite = decoder.beginStructure(descriptor)
        // 0.0 is only a placeholder; the missing-field check below stops it from ever reaching the
        // event.
        var time = 0.0
        // Bit 0 is set once "time" has been read
        var seen = 0
        // The format picks sequential mode when elements arrive in declared order, so the single
        // element is read by position and marked as seen.
        if (composite.decodeSequentially()) {
            time = composite.decodeDoubleElement(descriptor, 0)
            seen = 1
        } else {
            while (true) {
                // If "time" appears twice, the later value overwrites the earlier one.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        time = composite.decodeDoubleElement(descriptor, 0)
                        seen = seen or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: an input with no fields leaves seen at 0, and 0 and 1 is 0, so decoding fails
        // and reports "time" as missing.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return PlayerEvent.Paused(time)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Paused) {
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.time)
        }
    }
}
