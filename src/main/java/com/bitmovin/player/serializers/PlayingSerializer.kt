/*
 * Converts a playing event to and from a structure with one required element, the playback time,
 * using the same bit-mask bookkeeping as the other hand-written serializers so that a missing time
 * is rejected rather than defaulted.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object PlayingSerializer : KSerializer<PlayerEvent.Playing> {
    /**
     * The single element, time, takes index 0 and is required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Playing", null, 1).apply {
            addElement("time", false)
        }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Playing) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeDoubleElement(descriptor, 0, value.time)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.Playing {
        val dec = decoder.beginStructure(descriptor)
        // One bit per element that has been read
        var bitMask = 0
        var time = 0.0
        // A sequential decoder reads the element directly, so its bit is set outright.
        if (dec.decodeSequentially()) {
            time = dec.decodeDoubleElement(descriptor, 0)
            bitMask = 1
        } else {
            while (true) {
                // The loop accepts the time at most effectively once, because a repeated index
                // overwrites the value, and it rejects any other index.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        time = dec.decodeDoubleElement(descriptor, 0)
                        bitMask = bitMask or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // Without this check, an empty structure would yield a Playing event with the placeholder
        // time 0.0; instead, bitMask 0 fails the test and throws.
        if (1 != (bitMask and 1)) throwMissingFieldException(bitMask, 1, descriptor)
        return PlayerEvent.Playing(time = time)
    }
}
