/*
 * Converts a MediaTrackRole to and from a structure with a required string "schemeIdUri" and two
 * optional nullable strings, "value" and "id". deserialize gathers the elements into locals and
 * sets one bit per element in a three-bit mask. After endStructure it checks only the schemeIdUri
 * bit, and passes null for any optional element whose bit is clear. serialize mirrors this by
 * skipping a null optional element unless the format asks for defaults, so a role with nulls
 * round-trips as a shorter structure.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.media.MediaTrackRole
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
internal object MediaTrackRoleSerializer : KSerializer<MediaTrackRole> {
    override val descriptor: SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.media.MediaTrackRole",
            null,
            3
        ).apply {
            // Element indices 0, 1 and 2 correspond to mask bits 1, 2 and 4 in deserialize.
            addElement("schemeIdUri", false)
            addElement("value", true)
            addElement("id", true)
        }

    override fun deserialize(decoder: Decoder): MediaTrackRole {
        val descriptor = descriptor
        var schemeIdUri: String? = null
        // This local holds the decoded "value" string. In serialize, the parameter of the same
        // name is the whole MediaTrackRole.
        var value: String? = null
        var id: String? = null
        // Bit mask of the elements that have been decoded
        var bits0: Int = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        if (compositeDecoder.decodeSequentially()) {
            schemeIdUri = compositeDecoder.decodeStringElement(descriptor, 0)
            value = compositeDecoder.decodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                null
            )
            id = compositeDecoder.decodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                null
            )
            // 7 sets all three bits, because sequential input always carries every element.
            bits0 = 7
        } else {
            var index: Int
            loop@ while (true) {
                index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        schemeIdUri = compositeDecoder.decodeStringElement(descriptor, 0)
                        bits0 = (bits0 or 1)
                    }
                    1 -> {
                        // A repeated key decodes over the previous value, and the bit only records
                        // that the key was present.
                        value = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            String.serializer(),
                            value
                        )
                        bits0 = (bits0 or 2)
                    }
                    2 -> {
                        id = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            String.serializer(),
                            id
                        )
                        bits0 = (bits0 or 4)
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(
                        index
                    )
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Only schemeIdUri is mandatory, so missing "value" or "id" keys are accepted.
        if ((bits0 and 1) != 1) throwMissingFieldException(bits0, 1, descriptor)
        // Example: input with only "schemeIdUri" and "id" gives bits0 = 1 or 4 = 5. Bit 2 is
        // clear, so value becomes null. Bit 4 is set, so id is passed through.
        return MediaTrackRole(
            schemeIdUri as String,
            if ((bits0 and 2) == 0) null else (value),
            if ((bits0 and 4) == 0) null else (id)
        )
    }

    override fun serialize(encoder: Encoder, value: MediaTrackRole) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.schemeIdUri)
        // Example: a role with value null and id set writes only schemeIdUri and id. If the
        // encoder's shouldEncodeElementDefault returns true, the null value is written as well.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || (value.value != null)) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.value
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || (value.id != null)) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.id
            )
        }
        compositeEncoder.endStructure(descriptor)
    }
}
