/*
 * Converts PlayerEvent.AdError to and from any kotlinx.serialization format as a four-element
 * structure: adItem, code, message and the optional adConfig. Both directions share one
 * descriptor, and its element indices 0 to 3 fix the field order. Decoding reads the fields either
 * in order or key by key and records each one in a bit mask. It then rejects input that lacks any
 * of the first three fields before it builds the event. Encoding always writes the three required
 * fields, and writes adConfig only when it is non-null or the format asks for defaults.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.event.PlayerEvent

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object AdErrorSerializer : KSerializer<PlayerEvent.AdError> {
    /**
     * The serial name is the type name that formats see. The boolean on each element marks it
     * optional, so adConfig is the only element that may be absent from input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdError", null, 4).also { descriptor ->
            descriptor.addElement("adItem", false)
            descriptor.addElement("code", false)
            descriptor.addElement("message", false)
            descriptor.addElement("adConfig", true)
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdError {
        decoder.beginStructure(descriptor).run {
            var adItem: AdItem? = null
            var code: Int = 0
            var message: String? = null
            var adConfig: AdConfig? = null
            // Bit i is set once element i is read: 0x1 adItem, 0x2 code, 0x4 message, 0x8
            // adConfig.
            var seenMask = 0
            // Formats that supply elements strictly in descriptor order take the else branch.
            // Other formats report indices one at a time, in any order, until DECODE_DONE.
            if (!decodeSequentially()) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            // AdItem has no fixed serializer here; it is looked up in the format's
                            // serializers module at runtime. If the key repeats, it is decoded
                            // again with the earlier value passed in, and the result replaces that
                            // value.
                            adItem = decodeNullableSerializableElement(
                                descriptor, 0, ContextualSerializer(AdItem::class), adItem
                            )
                            seenMask = seenMask or 0x1
                        }
                        1 -> {
                            code = decodeIntElement(descriptor, 1)
                            seenMask = seenMask or 0x2
                        }
                        2 -> {
                            message = decodeNullableSerializableElement(descriptor, 2, String.serializer(), message)
                            seenMask = seenMask or 0x4
                        }
                        3 -> {
                            // If no contextual serializer for AdConfig is registered, the nullable
                            // polymorphic fallback is used, so the concrete subclass is chosen
                            // from the type information in the input.
                            adConfig = decodeNullableSerializableElement(
                                descriptor, 3, ContextualSerializer(
                                    AdConfig::class,
                                    PolymorphicSerializer(AdConfig::class).nullable as KSerializer<AdConfig>,
                                    typeArgumentsSerializers = arrayOf()
                                ), adConfig
                            )
                            seenMask = seenMask or 0x8
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            } else {
                adItem =
                    decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AdItem::class))
                code = decodeIntElement(descriptor, 1)
                message = decodeNullableSerializableElement(descriptor, 2, String.serializer())
                adConfig = decodeNullableSerializableElement(
                    descriptor, 3, ContextualSerializer(
                        AdConfig::class,
                        PolymorphicSerializer(AdConfig::class).nullable as KSerializer<AdConfig>,
                        typeArgumentsSerializers = arrayOf()
                    )
                )
                // All four elements were read, so every bit is set (0xF).
                seenMask = 15
            }
            endStructure(descriptor)
            // Only the three required bits are checked. Example: input with adItem and message but
            // no code gives seenMask 0x5; 0x5 and 0x7 is 0x5, not 0x7, so decoding fails and names
            // the missing field instead of returning code 0.
            if (0x7 != (seenMask and 0x7)) {
                throwMissingFieldException(seenMask, 0x7, descriptor)
            }
            // An absent adConfig takes its default of null.
            if (0x8 and seenMask == 0) adConfig = null
            return PlayerEvent.AdError(
                adItem = adItem, code = code, message = message, adConfig = adConfig
            )
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdError) {
        encoder.beginStructure(descriptor).run {
            encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AdItem::class), value.adItem)
            encodeIntElement(descriptor, 1, value.code)
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.message)
            // Under default settings a null adConfig is left out entirely. The decoder accepts
            // this because element 3 is optional.
            if (shouldEncodeElementDefault(descriptor, 3) || value.adConfig != null) encodeNullableSerializableElement(
                descriptor, 3, ContextualSerializer(
                    AdConfig::class,
                    PolymorphicSerializer(AdConfig::class).nullable as KSerializer<AdConfig>,
                    typeArgumentsSerializers = arrayOf()
                ), value.adConfig
            )
            endStructure(descriptor)
        }
    }
}
