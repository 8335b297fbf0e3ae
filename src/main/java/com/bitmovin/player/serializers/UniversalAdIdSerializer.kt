/*
 * Converts UniversalAdId to and from a structure of two nullable strings, idRegistry and value.
 * serialize hands both to the encoder on every call, nulls included. Neither element is marked
 * optional, so deserialize throws if either is absent from the input, even though both may
 * legitimately be null. The bit mask therefore tracks whether an element was present, not whether
 * it was non-null.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.vast.UniversalAdId
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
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
 * Custom serializer for [UniversalAdId].
 */
@Suppress("DEPRECATION")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object UniversalAdIdSerializer : KSerializer<UniversalAdId> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.advertising.vast.UniversalAdId") {
            // Both element descriptors are nullable, which tells the format that either string may
            // be null.
            element("idRegistry", String.serializer().nullable.descriptor)
            element("value", String.serializer().nullable.descriptor)
        }

    override fun serialize(encoder: Encoder, value: UniversalAdId) {
        encoder.encodeStructure(descriptor) {
            // encodeNullableSerializableElement handles a null string itself, so the plain
            // non-null String serializer is enough for both elements.
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.idRegistry)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.value)
        }
    }

    override fun deserialize(decoder: Decoder): UniversalAdId {
        var idRegistry: String? = null
        var value: String? = null
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            // Sequential decoding reads both strings by index. Null is a valid decoded value, so
            // seen = 3 records presence only.
            if (decodeSequentially()) {
                idRegistry = decodeNullableSerializableElement(descriptor, 0, String.serializer())
                value = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                seen = 3
            } else {
                while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        0 -> {
                            // The previous idRegistry is passed along and is received by the
                            // serializer if the element repeats.
                            idRegistry = decodeNullableSerializableElement(descriptor, i, String.serializer(), idRegistry)
                            seen = seen or 1
                        }

                        1 -> {
                            value = decodeNullableSerializableElement(descriptor, i, String.serializer(), value)
                            seen = seen or 2
                        }

                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw SerializationException("Unknown index $i")
                    }
                }
            }
        }

        // A present-but-null element still counts as seen. Input carrying only value gives seen =
        // 2, and 2 and 3 = 2, so the exception names idRegistry as missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        // Both strings reach the constructor exactly as decoded, nulls included, with no
        // defaulting.
        return UniversalAdId(
            idRegistry = idRegistry,
            value = value,
        )
    }
}
