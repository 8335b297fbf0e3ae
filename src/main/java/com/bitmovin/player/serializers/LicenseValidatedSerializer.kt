/*
 * Converts a PlayerEvent.LicenseValidated to and from a one-element structure whose only element,
 * data, holds its LicenseData. serialize writes that element through a contextual serializer, and
 * deserialize reads it back, either sequentially or by index, then rebuilds the event.
 */
@file:OptIn(InternalSerializationApi::class)

package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.LicenseData
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object LicenseValidatedSerializer : KSerializer<PlayerEvent.LicenseValidated> {

    /**
     * Declares exactly one element, so index 0 in both methods always refers to data.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.LicenseValidated",
        null,
        1
    ).apply {
        addElement("data", isOptional = false)
    }
    
    override fun serialize(encoder: Encoder, value: PlayerEvent.LicenseValidated) {
        val struct = encoder.beginStructure(descriptor)
        // No fallback serializer is given, so ContextualSerializer must find a LicenseData
        // serializer registered in the format's serializers module at runtime.
        struct.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(LicenseData::class, null, emptyArray()),
            value.data
        )
        struct.endStructure(descriptor)
    }
    
    override fun deserialize(decoder: Decoder): PlayerEvent.LicenseValidated {
        val struct = decoder.beginStructure(descriptor)
        var data: LicenseData? = null
        var seen = 0

        // A format that decodes sequentially delivers element 0 directly, so the flag is set
        // without asking for indices.
        if (struct.decodeSequentially()) {
            data = struct.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(LicenseData::class, null, emptyArray()),
                null
            )
            seen = 1
        } else {
            loop@ while (true) {
                // Indices are handled until DECODE_DONE, and any index other than 0 aborts with
                // UnknownFieldException; a repeated data element is decoded with the earlier value
                // passed in as the previous value.
                when (val idx = struct.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        data = struct.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(LicenseData::class, null, emptyArray()),
                            data
                        )
                        seen = seen or 1
                    }
                    else -> throw UnknownFieldException(idx)
                }
            }
        }

        struct.endStructure(descriptor)

        // The data element is required
        if (1 != (seen and 1)) {
            // Example: input with no data element leaves seen at 0, and 0 and 1 is 0, so the
            // missing-field exception is raised for data.
            throwMissingFieldException(seen, 1, descriptor)
        }

        // Reaching this line means the check above found element 0 decoded, which is what the cast
        // relies on.
        return PlayerEvent.LicenseValidated(data as LicenseData)
    }
}
