/*
 * Converts SourceEvent.DurationChanged to and from a structure of two doubles, from and to, using
 * the same layout in the descriptor, serialize and deserialize. deserialize reads the two values
 * either in order or by index, and uses a two-bit mask to reject input missing either one.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.serialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object DurationChangedSerializer : KSerializer<SourceEvent.DurationChanged> {

    /**
     * Index 0 is from and index 1 is to in every method, and both elements are required.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.DurationChanged") {
        element("from", serialDescriptor<Double>())
        element("to", serialDescriptor<Double>())
    }

    /**
     * The 0.0 starting values never survive, because a value absent from the input makes the mask
     * check throw.
     */
    override fun deserialize(decoder: Decoder): SourceEvent.DurationChanged {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var from = 0.0
        var to = 0.0
        // Bit n is set once element n has been read
        var readElements = 0
        // Formats that decode sequentially deliver both values in order, so both bits (0x3) are
        // set at once.
        if (compositeDecoder.decodeSequentially()) {
            from = compositeDecoder.decodeDoubleElement(descriptor, 0)
            to = compositeDecoder.decodeDoubleElement(descriptor, 1)
            readElements = 0x3
        } else {
            var reading = true
            while (reading) {
                // A repeated index keeps the last value read. Any index other than 0, 1 or
                // DECODE_DONE throws UnknownFieldException.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        from = compositeDecoder.decodeDoubleElement(descriptor, 0)
                        readElements = readElements or 0x1
                    }
                    1 -> {
                        to = compositeDecoder.decodeDoubleElement(descriptor, 1)
                        readElements = readElements or 0x2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Input holding only "to" gives a mask of 0x2, which fails this check and names "from" as
        // missing.
        if ((readElements and 0x3) != 0x3) {
            throwMissingFieldException(readElements, 0x3, descriptor)
        }
        return SourceEvent.DurationChanged(from, to)
    }

    /**
     * Both values are always written, "from" first.
     */
    override fun serialize(encoder: Encoder, value: SourceEvent.DurationChanged) = encoder.encodeStructure(descriptor) {
        encodeDoubleElement(descriptor, 0, value.from)
        encodeDoubleElement(descriptor, 1, value.to)
    }
}
