/*
 * Converts a PlayerEvent.AdBreakStarted to and from a structure with one optional element,
 * adBreak, through the kotlinx.serialization encoder and decoder APIs. The descriptor names the
 * structure and its single element, and both serialize and deserialize address that element by
 * index 0, so the descriptor's element order and these indices must change together. The ad break
 * is written and read through a contextual serializer for AdBreak whose fallback is a nullable
 * polymorphic serializer, so the concrete AdBreak subtype is resolved at run time. Decoding
 * accepts either a sequential stream or one keyed by element index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdBreak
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object AdBreakStartedSerializer : KSerializer<PlayerEvent.AdBreakStarted> {

    /**
     * The element count of 1 must match the number of addElement calls below, and the serial name
     * is the event's full class name.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AdBreakStarted",
        null,
        1
    ).apply {
        // Passing true marks adBreak as optional, which lets serialize leave it out and lets
        // deserialize accept a structure without it.
        addElement("adBreak", true)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdBreakStarted) = encoder.encodeStructure(descriptor) {
        // adBreak is optional: a null value is only written when defaults are encoded
        if (shouldEncodeElementDefault(descriptor, 0) || value.adBreak != null) {
            // The nullable fallback is cast to KSerializer<AdBreak>, which the UNCHECKED_CAST
            // suppression at the top permits, and encodeNullableSerializableElement handles a null
            // adBreak itself.
            encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(
                    AdBreak::class,
                    PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                    emptyArray()
                ),
                value.adBreak
            )
        }
    }

    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        var adBreak: AdBreak? = null
        // bit mask of the elements that were read
        var seen = 0

        // In sequential mode the elements arrive in descriptor order, so element 0 is read once
        // with no previous value and marked seen without asking for an index.
        if (decodeSequentially()) {
            adBreak = decodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(
                    AdBreak::class,
                    PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                    emptyArray()
                ),
                null
            )
            seen = 1
        } else {
            // Otherwise the decoder names each next element until DECODE_DONE. For example, an
            // empty object yields DECODE_DONE at once, seen stays 0, and the event is built with
            // adBreak set to null.
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // The value read so far is passed as the previous value, so a repeated
                        // adBreak element is decoded with the earlier result available.
                        adBreak = decodeNullableSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(
                                AdBreak::class,
                                PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                                emptyArray()
                            ),
                            adBreak
                        )
                        seen = seen or 1
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // no element is required
        if ((seen and 0) != 0) {
            throwMissingFieldException(seen, 0, descriptor)
        }

        // The event is built from whatever was decoded, including null.
        return@decodeStructure PlayerEvent.AdBreakStarted(adBreak)
    }
}
