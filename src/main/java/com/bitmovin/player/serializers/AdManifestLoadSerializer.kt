/*
 * Converts PlayerEvent.AdManifestLoad to and from any kotlinx.serialization format as a
 * two-element structure: a required adConfig and an optional, nullable adBreak. The descriptor
 * fixes the element names, indices and optionality, and both deserialize and serialize address
 * elements by those indices, so the three must change together. Both values go through
 * ContextualSerializer, so a serializer registered for AdConfig or AdBreak in the format's
 * serializers module is used first, and the polymorphic serializer is only the fallback. The
 * suppressions let the file reference non-public kotlinx.serialization declarations and make the
 * unchecked cast of the nullable AdBreak serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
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

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
/** @exclude */
internal object AdManifestLoadSerializer : KSerializer<PlayerEvent.AdManifestLoad> {
    /** @exclude */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.PlayerEvent.AdManifestLoad",
            null,
            2,
        ).apply {
            // Index 0 is marked non-optional, so input without it fails the presence check that
            // runs after endStructure.
            addElement("adConfig", false)
            // Index 1 is optional: it may be absent on input, and it is left out on output when
            // null unless the format asks for defaults.
            addElement("adBreak", true)
        }

    /** @exclude */
    override fun deserialize(decoder: Decoder): PlayerEvent.AdManifestLoad {
        // One bit per element records what was actually read: 0x1 for adConfig and 0x2 for
        // adBreak.
        var bitMask0 = 0
        var adBreak: AdBreak? = null
        var adConfig: AdConfig? = null
        val compositeDecoder = decoder.beginStructure(descriptor)
        // A format that returns true here promises every element in declaration order, so both
        // elements are read directly and bitMask0 is set to 3 (both bits) without asking for
        // indices.
        if (compositeDecoder.decodeSequentially()) {
            bitMask0 = 3
            adConfig = compositeDecoder.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()),
                null,
            )
            // The nullable serializer is cast to a non-null type only to fit the
            // ContextualSerializer signature; the element itself may still decode as null.
            adBreak = compositeDecoder.decodeNullableSerializableElement(
                descriptor,
                1,
                ContextualSerializer(
                    AdBreak::class,
                    PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                    emptyArray(),
                ),
                null,
            )
        } else {
            // Here elements may arrive in any order or be missing, and any index other than 0 or 1
            // raises UnknownFieldException; each case passes the value read so far as the previous
            // value and sets its bit.
            loop@ while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        adConfig = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()),
                            adConfig,
                        )
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        adBreak = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            ContextualSerializer(
                                AdBreak::class,
                                PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                                emptyArray(),
                            ),
                            adBreak,
                        )
                        bitMask0 = bitMask0 or 0x2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure runs before the presence check, so a missing adConfig is reported only
        // after the whole structure has been consumed.
        compositeDecoder.endStructure(descriptor)
        // Only adConfig is required. Example: input holding just adBreak leaves bitMask0 = 2, and
        // 2 and 1 = 0, so a missing-field exception for adConfig is thrown.
        if (1 != (bitMask0 and 1)) {
            throwMissingFieldException(bitMask0, 1, descriptor)
        }
        // An absent adBreak becomes null, and so does an explicit null, so both inputs produce the
        // same event.
        val adBreakOrDefault = if ((bitMask0 and 0x2) == 0) null else adBreak
        // The cast is reached only after bit 0x1 passed the check above, which means the adConfig
        // element was decoded.
        return PlayerEvent.AdManifestLoad(adConfig as AdConfig, adBreakOrDefault)
    }

    /** @exclude */
    override fun serialize(encoder: Encoder, value: PlayerEvent.AdManifestLoad) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // adConfig is always written, which matches its non-optional mark in the descriptor.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()),
            value.adConfig,
        )
        // A null adBreak is skipped unless the format's shouldEncodeElementDefault asks for
        // defaults; on decoding, the skipped element comes back as null.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.adBreak != null) {
            compositeEncoder.encodeNullableSerializableElement(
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
        compositeEncoder.endStructure(descriptor)
    }
}
