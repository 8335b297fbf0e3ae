/*
 * Writes and reads a PlayerEvent.AdSkipped as a structure with one optional element, "ad". The ad
 * goes through a contextual serializer, so a format's serializers module can supply a serializer
 * for Ad; otherwise polymorphic handling is used.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(ExperimentalSerializationApi::class)
object AdSkippedEventSerializer : KSerializer<PlayerEvent.AdSkipped> {

    // Falls back to polymorphic serialization when no contextual serializer is registered
    @Suppress("UNCHECKED_CAST")
    private val adSerializer: KSerializer<Ad> = ContextualSerializer(
        Ad::class,
        PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
        emptyArray(),
    )

    /**
     * The serial name matches the event's class name. Element 0, "ad", is optional, so input
     * without it still decodes.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdSkipped") {
            element("ad", adSerializer.descriptor, isOptional = true)
        }

    /**
     * A sequential decoder reads element 0 once and the loop ends. Otherwise indexes are requested
     * until DECODE_DONE, and a missing "ad" leaves the event with a null ad.
     */
    override fun deserialize(decoder: Decoder): PlayerEvent.AdSkipped =
        decoder.decodeStructure(descriptor) {
            var ad: Ad? = null

            loop@ while (true) {
                if (decodeSequentially()) {
                    ad = decodeNullableSerializableElement(descriptor, 0, adSerializer)
                    break@loop
                }

                when (val index = decodeElementIndex(descriptor)) {
                    // The previous value is handed back to the decoder in case the element occurs
                    // more than once in the input.
                    0 -> ad = decodeNullableSerializableElement(descriptor, 0, adSerializer, ad)
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }

            PlayerEvent.AdSkipped(ad)
        }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdSkipped) =
        encoder.encodeStructure(descriptor) {
            // A null ad is skipped unless the format asks for defaults. For example, Json without
            // encodeDefaults writes {} for an event with no ad.
            if (shouldEncodeElementDefault(descriptor, 0) || value.ad != null) {
                encodeNullableSerializableElement(descriptor, 0, adSerializer, value.ad)
            }
        }
}
