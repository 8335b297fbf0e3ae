/*
 * Converts CastPayload to and from a two-element structure: currentTime is a Double at index 0 and
 * the nullable deviceName is at index 1. serialize writes both elements in index order.
 * deserialize reads them in order when the format decodes sequentially; otherwise it loops over
 * indices in any order and records each one in a bit mask. It then fails if either element was
 * absent, and only after that builds the payload.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.data.CastPayload
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object CastPayloadSerializer : KSerializer<CastPayload> {
    /**
     * The element order here fixes indexes 0 and 1, which serialize and deserialize hard-code.
     * Reordering these elements would silently swap the fields.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.data.CastPayload") {
        element<Double>("currentTime")
        element<String?>("deviceName")
    }

    override fun serialize(encoder: Encoder, value: CastPayload) {
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.currentTime)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.deviceName)
        }
    }

    override fun deserialize(decoder: Decoder): CastPayload {
        // These defaults are placeholders only, because the check below throws unless both
        // elements were actually decoded.
        var currentTime = 0.0
        var deviceName: String? = null
        // Bit i is set once element i has been decoded
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                currentTime = decodeDoubleElement(descriptor, 0)
                deviceName = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                // Sequential decoding reads every element, so both bits are set at once (binary 11
                // = 3).
                seen = 3
            } else {
                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            currentTime = decodeDoubleElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            deviceName = decodeNullableSerializableElement(descriptor, 1, String.serializer(), deviceName)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
        }
        // deviceName is nullable but still required. For example, input with only currentTime
        // leaves seen = 1, and 1 and 3 = 1 ≠ 3, so a missing-field exception is thrown for
        // deviceName. An explicit null passes.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return CastPayload(
            currentTime,
            deviceName,
        )
    }
}
