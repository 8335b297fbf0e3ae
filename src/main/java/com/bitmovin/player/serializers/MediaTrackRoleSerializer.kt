package com.bitmovin.player.serializers

import com.bitmovin.player.api.media.MediaTrackRole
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
internal object MediaTrackRoleSerializer : KSerializer<MediaTrackRole> {
    override val descriptor: SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.media.MediaTrackRole",
            null,
            3
        ).apply {
            addElement("schemeIdUri", false)
            addElement("value", true)
            addElement("id", true)
        }

    override fun deserialize(decoder: Decoder): MediaTrackRole {
        val descriptor = descriptor
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        // Bit mask of the elements that have been decoded
        var bits0: Int = 0
        val inputClass = decoder.beginStructure(descriptor)
        // Sequential decoding supplies all three elements, so the mask is set to 7 = 0b111.
        if (inputClass.decodeSequentially()) {
            local0 = inputClass.decodeStringElement(descriptor, 0)
            local1 = inputClass.decodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                null
            )
            local2 = inputClass.decodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                null
            )
            bits0 = 7
        } else {
            var index: Int
            loop@ while (true) {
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
                    2 -> {
                        local2 = inputClass.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            String.serializer(),
                            local2
                        )
                        bits0 = (bits0 or 4)
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(
                        index
                    )
                }
            }
        }
        inputClass.endStructure(descriptor)
        // Only schemeIdUri (bit 1) is required. A missing "value" or "id" does not cause a
        // failure.
        if ((bits0 and 1) != 1) throwMissingFieldException(bits0, 1, descriptor)
        // An optional element that was never decoded (its mask bit is clear) is passed as null.
        // For example, with mask 0b101, value becomes null and id keeps the decoded string.
        return MediaTrackRole(
            local0 as String,
            if ((bits0 and 2) == 0) null else (local1),
            if ((bits0 and 4) == 0) null else (local2)
        )
    }

    override fun serialize(encoder: Encoder, value: MediaTrackRole) {
        val descriptor = descriptor
        val outputClass = encoder.beginStructure(descriptor)
        outputClass.encodeStringElement(descriptor, 0, value.schemeIdUri)
        // Null optional fields are left out of the output unless the format asks for defaults to
        // be encoded.
        if (outputClass.shouldEncodeElementDefault(descriptor, 1) || (value.value != null)) {
            outputClass.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.value
            )
        }
        if (outputClass.shouldEncodeElementDefault(descriptor, 2) || (value.id != null)) {
            outputClass.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.id
            )
        }
        outputClass.endStructure(descriptor)
    }
}
