/*
 * Converts PlayerEvent.AdManifestLoaded to and from a three-element structure (adConfig, adBreak,
 * downloadTime) for any kotlinx.serialization format. The descriptor fixes element indices 0, 1
 * and 2, and serialize and deserialize must use the same indices. Both object-typed elements go
 * through a ContextualSerializer. A serializer registered for the class in the format's module
 * therefore takes precedence, and the polymorphic serializer is the fallback. Deserialization
 * records the elements that arrived in a bit mask. It rejects input that lacks adConfig or
 * downloadTime, while a missing adBreak is accepted and stays null.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The unchecked-cast suppression covers casting the nullable polymorphic AdBreak serializer to
 * KSerializer<AdBreak>, so that it can be passed as the contextual fallback.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AdManifestLoadedSerializer : KSerializer<PlayerEvent.AdManifestLoaded> {
    /**
     * Declaration order here defines the element indices that serialize and deserialize use, so
     * reordering elements means changing every index below.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdManifestLoaded") {
            element(
                "adConfig",
                ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()).descriptor,
            )
            // adBreak is marked optional and its fallback serializer accepts null, so input may
            // omit it or carry an explicit null, and both decode to a null break.
            element(
                "adBreak",
                ContextualSerializer(
                    AdBreak::class,
                    PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                    emptyArray(),
                ).descriptor,
                isOptional = true,
            )
            element("downloadTime", Long.serializer().descriptor)
        }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdManifestLoaded) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()),
                value.adConfig,
            )
            // A non-null break is always written; a null one is written only when the format asks
            // for defaults to be encoded. For example, under Json's default settings a null
            // adBreak produces no "adBreak" key, which deserialize reads back as null.
            if (shouldEncodeElementDefault(descriptor, 1) || value.adBreak != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    1,
                    ContextualSerializer(
                        AdBreak::class,
                        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                        emptyArray(),
                    ),
                    value.adBreak,
                )
            }
            // downloadTime is written unconditionally as a primitive long at index 2.
            encodeLongElement(descriptor, 2, value.downloadTime)
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdManifestLoaded {
        var adConfig: AdConfig? = null
        var adBreak: AdBreak? = null
        // The 0 is only a placeholder: the mask check after decoding rejects any input that never
        // set downloadTime.
        var downloadTime = 0L
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            // When the decoder promises every element in declaration order, all three are read by
            // index without a loop, and the mask is set to all bits (1 or 2 or 4 = 7).
            if (decodeSequentially()) {
                adConfig = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()),
                )
                adBreak = decodeNullableSerializableElement(
                    descriptor,
                    1,
                    ContextualSerializer(
                        AdBreak::class,
                        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                        emptyArray(),
                    ),
                )
                downloadTime = decodeLongElement(descriptor, 2)
                seen = 7
            } else {
                // Otherwise elements may arrive in any order or be missing. The loop reads until
                // DECODE_DONE and throws on any index outside 0 to 2.
                while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        0 -> {
                            // The current adConfig is passed as the previous value, which the
                            // serializer receives if this element appears more than once.
                            adConfig = decodeSerializableElement(
                                descriptor,
                                i,
                                ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()),
                                adConfig,
                            )
                            seen = seen or 1
                        }

                        1 -> {
                            adBreak = decodeNullableSerializableElement(
                                descriptor,
                                i,
                                ContextualSerializer(
                                    AdBreak::class,
                                    PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                                    emptyArray(),
                                ),
                                adBreak,
                            )
                            seen = seen or 2
                        }

                        2 -> {
                            downloadTime = decodeLongElement(descriptor, i)
                            seen = seen or 4
                        }

                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw SerializationException("Unknown index $i")
                    }
                }
            }
        }

        // adBreak is optional, the other two elements are required
        if ((seen and 5) != 5) {
            // Mask 5 covers bit 1 (adConfig) and bit 4 (downloadTime). Example: input with only
            // adConfig and adBreak gives seen = 3, and 3 and 5 = 1, so the exception names
            // downloadTime as missing.
            throwMissingFieldException(seen, 5, descriptor)
        }

        // The !! cannot fail here: reaching this line means bit 1 was set, which happens only
        // after adConfig was assigned a decoded non-null value.
        return PlayerEvent.AdManifestLoaded(
            adConfig = adConfig!!,
            adBreak = adBreak,
            downloadTime = downloadTime,
        )
    }
}
