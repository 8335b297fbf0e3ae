/*
 * Converts PlayerEvent.AdStarted to and from any kotlinx.serialization format by hand, as a
 * structure of eight indexed elements whose names and order are fixed by descriptor. serialize
 * writes elements 0 to 7 in that order. deserialize reads them either in one sequential pass or by
 * index in any order, records each index it reads in a bit mask, and rejects input missing any of
 * the first seven. The two private helpers supply the contextual serializers that both directions
 * use for clientType and ad. Indexes and serializers must therefore stay identical in descriptor,
 * serialize and deserialize.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.serialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AdStartedSerializer : KSerializer<PlayerEvent.AdStarted> {

    /**
     * Each element's index here is also its index in serialize and deserialize and its bit
     * position in the read mask. Only "ad" is optional, so reordering or inserting an element
     * means changing all three places together.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdStarted") {
        element("clientType", serialDescriptor<AdSourceType>())
        element("clickThroughUrl", serialDescriptor<String>())
        element("indexInQueue", serialDescriptor<Int>())
        element("duration", serialDescriptor<Double>())
        element("timeOffset", serialDescriptor<Double>())
        element("position", serialDescriptor<String>())
        element("skipOffset", serialDescriptor<Double>())
        element("ad", serialDescriptor<Ad>(), isOptional = true)
    }

    // The fallback is the nullable serializer, as the field itself is nullable
    @Suppress("UNCHECKED_CAST")
    private fun clientTypeSerializer(): KSerializer<AdSourceType> = ContextualSerializer(
        AdSourceType::class,
        AdSourceType.serializer().nullable as KSerializer<AdSourceType>,
        emptyArray()
    )

    // The fallback is the nullable polymorphic serializer, as the field itself is nullable
    @Suppress("UNCHECKED_CAST")
    private fun adSerializer(): KSerializer<Ad> = ContextualSerializer(
        Ad::class,
        PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
        emptyArray()
    )

    /**
     * Primitive fields start at zero and nullable ones at null. Those starting values never reach
     * the result for the seven required elements, because a missing one throws before the event is
     * built.
     */
    override fun deserialize(decoder: Decoder): PlayerEvent.AdStarted {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var clientType: AdSourceType? = null
        var clickThroughUrl: String? = null
        var indexInQueue = 0
        var duration = 0.0
        var timeOffset = 0.0
        var position: String? = null
        var skipOffset = 0.0
        var ad: Ad? = null
        // Bit n is set once element n has been read
        var readElements = 0
        // A decoder that decodes sequentially guarantees every element in descriptor order, so
        // each is read once by fixed index and the mask is set to 0xff, all eight bits, without
        // checking.
        if (compositeDecoder.decodeSequentially()) {
            clientType = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, clientTypeSerializer(), null)
            clickThroughUrl = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            indexInQueue = compositeDecoder.decodeIntElement(descriptor, 2)
            duration = compositeDecoder.decodeDoubleElement(descriptor, 3)
            timeOffset = compositeDecoder.decodeDoubleElement(descriptor, 4)
            position = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            skipOffset = compositeDecoder.decodeDoubleElement(descriptor, 6)
            ad = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, adSerializer(), null)
            readElements = 0xff
        } else {
            var reading = true
            while (reading) {
                // Otherwise the format reports indexes one at a time until DECODE_DONE, in any
                // order. A repeated index overwrites the earlier value, and for nullable elements
                // the earlier value is passed in as the old value. An index outside 0 to 7 throws
                // UnknownFieldException.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        clientType = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, clientTypeSerializer(), clientType)
                        readElements = readElements or 0x01
                    }
                    1 -> {
                        clickThroughUrl = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), clickThroughUrl)
                        readElements = readElements or 0x02
                    }
                    2 -> {
                        indexInQueue = compositeDecoder.decodeIntElement(descriptor, 2)
                        readElements = readElements or 0x04
                    }
                    3 -> {
                        duration = compositeDecoder.decodeDoubleElement(descriptor, 3)
                        readElements = readElements or 0x08
                    }
                    4 -> {
                        timeOffset = compositeDecoder.decodeDoubleElement(descriptor, 4)
                        readElements = readElements or 0x10
                    }
                    5 -> {
                        position = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), position)
                        readElements = readElements or 0x20
                    }
                    6 -> {
                        skipOffset = compositeDecoder.decodeDoubleElement(descriptor, 6)
                        readElements = readElements or 0x40
                    }
                    7 -> {
                        ad = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, adSerializer(), ad)
                        readElements = readElements or 0x80
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure runs after the last element is read and before the result is built, so the
        // format finishes the structure before any missing-field check can throw.
        compositeDecoder.endStructure(descriptor)
        // All elements except the optional "ad" are required
        if ((readElements and 0x7f) != 0x7f) {
            // Masking with 0x7f drops bit 7, which belongs to ad. For example, input holding every
            // element but skipOffset gives 0xbf, which masks to 0x3f. The exception then names the
            // elements whose bits are clear, here skipOffset.
            throwMissingFieldException(readElements, 0x7f, descriptor)
        }
        // The ad argument is null whenever bit 7 is clear, that is, whenever the input carried no
        // ad element.
        return PlayerEvent.AdStarted(
            clientType,
            clickThroughUrl,
            indexInQueue,
            duration,
            timeOffset,
            position,
            skipOffset,
            if ((readElements and 0x80) == 0) null else ad
        )
    }

    /**
     * Writes the eight elements in descriptor order with the same serializers deserialize reads
     * them with.
     */
    override fun serialize(encoder: Encoder, value: PlayerEvent.AdStarted) = encoder.encodeStructure(descriptor) {
        encodeNullableSerializableElement(descriptor, 0, clientTypeSerializer(), value.clientType)
        encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.clickThroughUrl)
        encodeIntElement(descriptor, 2, value.indexInQueue)
        encodeDoubleElement(descriptor, 3, value.duration)
        encodeDoubleElement(descriptor, 4, value.timeOffset)
        encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.position)
        encodeDoubleElement(descriptor, 6, value.skipOffset)
        // A null ad is written only when the format asks for default values to be encoded;
        // otherwise it is left out. Decoding such output yields a null ad through the optional
        // element.
        if (shouldEncodeElementDefault(descriptor, 7) || value.ad != null) {
            encodeNullableSerializableElement(descriptor, 7, adSerializer(), value.ad)
        }
    }
}
