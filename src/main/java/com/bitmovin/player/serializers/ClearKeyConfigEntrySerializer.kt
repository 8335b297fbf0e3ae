/*
 * Converts a ClearKeyConfigEntry to and from a structure with a required string "key" and an
 * optional nullable string "kid". deserialize reads them either in sequential order or by looping
 * over element indices, and marks each decoded element in a bit mask. After endStructure it
 * requires only the "key" bit. serialize always writes "key", and writes "kid" only when it is
 * non-null or the format asks for defaults to be encoded, so an omitted "kid" decodes back to
 * null.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.drm.ClearKeyConfigEntry
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress(
    "KotlinConstantConditions",
    "SyntheticAccessor",
    "UnusedImport",
    "DEPRECATION",
    "DEPRECATION_ERROR",
    "JVM_DEFAULT",
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
)
@OptIn(InternalSerializationApi::class)
internal object ClearKeyConfigEntrySerializer : KSerializer<ClearKeyConfigEntry> {
    override val descriptor: SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.drm.ClearKeyConfigEntry",
            null,
            2
        ).apply {
            addElement("key", false)
            // The true flag marks "kid" as optional, which lets both the missing-field check and
            // shouldEncodeElementDefault treat it as skippable.
            addElement("kid", true)
        }

    override fun deserialize(decoder: Decoder): ClearKeyConfigEntry {
        val descriptor = descriptor
        var key: String? = null
        var kid: String? = null
        // Bit mask of the elements that have been decoded
        var bits0: Int = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        if (compositeDecoder.decodeSequentially()) {
            // "key" is read as a plain String element, while "kid" goes through a nullable String
            // serializer, so an explicit null is accepted only for "kid".
            key = compositeDecoder.decodeStringElement(descriptor, 0)
            kid = compositeDecoder.decodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                kid
            )
            // Sequential input supplies both elements, so both bits are set even though only bit 0
            // is checked later.
            bits0 = 3
        } else {
            var index: Int
            loop@ while (true) {
                // Indices arrive in input order. DECODE_DONE means the structure has ended, and any
                // index not in the descriptor is rejected.
                index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        key = compositeDecoder.decodeStringElement(descriptor, 0)
                        bits0 = (bits0 or 1)
                    }
                    1 -> {
                        kid = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            String.serializer(),
                            kid
                        )
                        bits0 = (bits0 or 2)
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(
                        index
                    )
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Only bit 1 ("key") is required. A missing "kid" leaves kid null.
        if ((bits0 and 1) != 1) throwMissingFieldException(bits0, 1, descriptor)
        // The cast holds because the check above guarantees "key" was decoded, and a string
        // element always yields a non-null String.
        return ClearKeyConfigEntry(key as String, kid)
    }

    override fun serialize(encoder: Encoder, value: ClearKeyConfigEntry) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.key)
        // Example: with kid = null and default settings, shouldEncodeElementDefault is false and
        // kid is null, so only "key" is written. Any non-null kid is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || (value.kid != null)) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.kid
            )
        }
        compositeEncoder.endStructure(descriptor)
    }
}
