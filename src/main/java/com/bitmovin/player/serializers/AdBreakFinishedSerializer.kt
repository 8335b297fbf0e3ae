/*
 * Converts the AdBreakFinished player event to and from a structure with one optional, nullable
 * adBreak element. The AdBreak value goes through a contextual serializer. When the format's
 * serializers module has a serializer registered for AdBreak, that one is used; otherwise the
 * nullable polymorphic fallback is used. When the element is absent, decoding gives an event whose
 * adBreak is null.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** custom serializer for [PlayerEvent.AdBreakFinished] because it contains contextual [AdBreak] objects */
internal object AdBreakFinishedSerializer : KSerializer<PlayerEvent.AdBreakFinished> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdBreakFinished") {
            // Index 0 is the only element, and isOptional lets decoders accept input that leaves
            // it out.
            element("adBreak", ContextualSerializer(AdBreak::class).nullable.descriptor, isOptional = true)
        }

    // the fallback is the nullable polymorphic serializer
    @Suppress("UNCHECKED_CAST")
    private val adBreakSerializer = ContextualSerializer(
        AdBreak::class,
        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
        emptyArray(),
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.AdBreakFinished {
        return decoder.decodeStructure(descriptor) {
            var adBreak: AdBreak? = null

            if (decodeSequentially()) {
                adBreak = decodeNullableSerializableElement(descriptor, 0, adBreakSerializer)
            } else {
                while (true) {
                    val i = decodeElementIndex(descriptor)
                    // DECODE_DONE ends the loop, and any other index lies outside the one-element
                    // descriptor and is rejected.
                    when (i) {
                        // The current value is passed as the previous one, so a repeated adBreak
                        // key is decoded with the earlier result available to the decoder.
                        0 -> adBreak = decodeNullableSerializableElement<AdBreak>(descriptor, 0, adBreakSerializer, adBreak)
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            return@decodeStructure PlayerEvent.AdBreakFinished(adBreak)
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdBreakFinished) {
        encoder.encodeStructure(descriptor) {
            // A null adBreak is left out unless the format asks for defaults to be encoded, in
            // which case an explicit null is written. Decoding an absent element also gives null,
            // so both forms come back as the same event.
            if (shouldEncodeElementDefault(descriptor, 0) || value.adBreak != null) {
                encodeNullableSerializableElement(descriptor, 0, adBreakSerializer, value.adBreak)
            }
        }
    }
}
