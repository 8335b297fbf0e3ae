/*
 * Reads and writes a vast Creative as a three-element structure: id and adId as nullable strings,
 * and universalAdId through a contextual serializer. Decoding records which elements appeared in a
 * bit mask and rejects input that lacks any of them. Encoding always writes all three, nulls
 * included.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.UniversalAdId
import kotlinx.serialization.ContextualSerializer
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
object CreativeSerializer : KSerializer<Creative> {

    /**
     * The fallback is null, so UniversalAdId values can only be handled when the format's
     * serializers module registers a serializer for that class; otherwise the lookup throws.
     */
    private val contextualSerializer: KSerializer<UniversalAdId> =
        ContextualSerializer(UniversalAdId::class, null, emptyArray())

    /**
     * All three elements are marked required even though their values may be null, so each key
     * must be present but may carry null.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.advertising.vast.Creative") {
            element<String?>("id", isOptional = false)
            element<String?>("adId", isOptional = false)
            element("universalAdId", contextualSerializer.descriptor, isOptional = false)
        }

    override fun deserialize(decoder: Decoder): Creative =
        decoder.decodeStructure(descriptor) {
            var id: String? = null
            var adId: String? = null
            var universalAdId: UniversalAdId? = null
            // Bit mask of the elements that were present in the input
            var seenElements = 0

            loop@ while (true) {
                // A sequential decoder delivers every element in order, so all bits are set at
                // once (1 or 2 or 4 gives 7).
                if (decodeSequentially()) {
                    id = decodeNullableSerializableElement(descriptor, 0, String.serializer())
                    adId = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                    universalAdId = decodeNullableSerializableElement(descriptor, 2, contextualSerializer)
                    seenElements = 7
                    break@loop
                }

                // Each element sets its own bit, whatever order the input lists them in: id sets
                // 1, adId sets 2 and universalAdId sets 4.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        id = decodeNullableSerializableElement(descriptor, 0, String.serializer(), id)
                        seenElements = seenElements or 1
                    }
                    1 -> {
                        adId = decodeNullableSerializableElement(descriptor, 1, String.serializer(), adId)
                        seenElements = seenElements or 2
                    }
                    2 -> {
                        universalAdId = decodeNullableSerializableElement(descriptor, 2, contextualSerializer, universalAdId)
                        seenElements = seenElements or 4
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }

            // All three elements are required
            if (seenElements and 7 != 7) {
                // Example: input with only id and universalAdId leaves a mask of 5. Since 5 and 7
                // is 5, not 7, the exception reports adId, the element whose bit is clear.
                throwMissingFieldException(seenElements, 7, descriptor)
            }

            Creative(
                id = id,
                adId = adId,
                universalAdId = universalAdId,
            )
        }

    /**
     * Null values are written explicitly, so the output still passes the required-element check in
     * deserialize.
     */
    override fun serialize(encoder: Encoder, value: Creative) =
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.id)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.adId)
            encodeNullableSerializableElement(descriptor, 2, contextualSerializer, value.universalAdId)
        }
}
