package com.bitmovin.player.serializers

import com.bitmovin.player.api.drm.ClearKeyConfigEntry
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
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
            // The second argument marks whether the element is optional. "key" is not optional, so
            // deserialize fails when it is absent.
            addElement("key", false)
            addElement("kid", true)
        }

    override fun deserialize(decoder: Decoder): ClearKeyConfigEntry {
        val descriptor = descriptor
        var local0: String? = null
        var local1: String? = null
        // Bit mask of the elements that have been decoded
        var bits0: Int = 0
        val inputClass = decoder.beginStructure(descriptor)
        // A decoder that decodes sequentially returns elements in descriptor order with all of
        // them present, so both bits are set directly: 3 = 0b11.
        if (inputClass.decodeSequentially()) {
            local0 = inputClass.decodeStringElement(descriptor, 0)
            local1 = inputClass.decodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                local1
            )
            bits0 = 3
        } else {
            var index: Int
            loop@ while (true) {
                // Indices arrive in input order. -1 means the structure has ended, and any index
                // not in the descriptor is rejected.
                index = inputClass.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        local0 = inputClass.decodeStringElement(descriptor, 0)
                        bits0 = (bits0 or 1)
                    }
                    1 -> {
                        local1 = inputClass.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            String.serializer(),
                            local1
                        )
                        bits0 = (bits0 or 2)
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(
                        index
                    )
                }
            }
        }
        inputClass.endStructure(descriptor)
        // Only bit 1 ("key") is required. A missing "kid" leaves local1 null.
        if ((bits0 and 1) != 1) throwMissingFieldException(bits0, 1, descriptor)
        // The cast is safe here only because the mask check above guarantees that "key" was
        // decoded.
        return ClearKeyConfigEntry(local0 as String, local1)
    }

    override fun serialize(encoder: Encoder, value: ClearKeyConfigEntry) {
        val descriptor = descriptor
        val outputClass = encoder.beginStructure(descriptor)
        outputClass.encodeStringElement(descriptor, 0, value.key)
        // A null kid is skipped unless the format asks for defaults to be encoded.
        if (outputClass.shouldEncodeElementDefault(descriptor, 1) || (value.kid != null)) {
            outputClass.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.kid
            )
        }
        outputClass.endStructure(descriptor)
    }
}
