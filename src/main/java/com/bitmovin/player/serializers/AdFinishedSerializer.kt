/*
 * Converts PlayerEvent.AdFinished to and from any kotlinx.serialization format, with its single ad
 * element treated as optional and nullable. Encoding and decoding both use a ContextualSerializer
 * for Ad, which looks up a serializer registered in the format's module and otherwise falls back
 * to a nullable polymorphic Ad serializer. Decoding records which elements arrived in a bit mask
 * and then builds the event. When ad is missing it becomes null, and when ad is null it is left
 * out of the output.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AdFinishedSerializer : KSerializer<PlayerEvent.AdFinished> {
    /**
     * The descriptor has one element at index 0, named "ad" and flagged optional, so formats may
     * omit it. Both methods pass this same descriptor to begin and end the structure, and the
     * element indices below must match its order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdFinished", null, 1).apply {
        addElement("ad", true)
    }

    /**
     * Reads the ad element, if there is one, and wraps the result in a new AdFinished; an input
     * with no ad yields AdFinished(null).
     */
    override fun deserialize(decoder: Decoder): PlayerEvent.AdFinished {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)

        var result: Ad? = null
        // One bit per element index that has been read
        var seenMask: Int = 0
        var ad: Ad? = null

        // A true result means the format promises every element in declared order, so index 0 is
        // read once with no index lookups.
        if (compositeDecoder.decodeSequentially()) {
            ad = compositeDecoder.decodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, emptyArray())
            )
            seenMask = seenMask or 0x00000001
        } else {
            var reading = true
            while (reading) {
                // Otherwise the format reports indices until DECODE_DONE; any index other than 0
                // throws UnknownFieldException.
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        // The value read so far is passed back as previousValue, so a repeated
                        // "ad" key is decoded against the earlier result instead of starting
                        // empty.
                        ad = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, emptyArray()),
                            ad
                        )
                        seenMask = seenMask or 0x00000001
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        if (seenMask and 0 != 0) {
            throwMissingFieldException(seenMask, 0, descriptor)
        }
        // Bit 0 clear means "ad" never appeared, so the event gets null rather than any leftover
        // value.
        result = if (seenMask and 0x00000001 == 0) null else ad
        return PlayerEvent.AdFinished(result)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdFinished) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)

        // A null ad is written only when the format asks for default values to be encoded; a
        // non-null ad is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.ad != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, emptyArray()),
                value.ad
            )
        }
        compositeEncoder.endStructure(descriptor)
    }
}
