/*
 * Serializes and deserializes PlayerEvent.CastWaitingForDevice as a structure with one required
 * "castPayload" element. CastPayload is resolved through ContextualSerializer, so the format's
 * serializers module must supply a serializer for it. The decoder gathers the payload either in a
 * fixed order or key by key, marks it in a bit mask, and throws if it never arrived before it
 * builds the event.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.CastPayload
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object CastWaitingForDeviceSerializer : KSerializer<PlayerEvent.CastWaitingForDevice> {
    /**
     * The single index-0 element "castPayload" is marked not optional, so missing-field checks
     * apply to it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastWaitingForDevice", null, 1).apply {
        addElement("castPayload", false)
    }

    /**
     * Returns a new CastWaitingForDevice around the decoded payload, or throws when the payload is
     * absent or when an unknown index appears.
     */
    override fun deserialize(decoder: Decoder): PlayerEvent.CastWaitingForDevice {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)

        val result: CastPayload
        // One bit per element index that has been read
        var seenMask: Int = 0
        var castPayload: CastPayload? = null

        // The sequential path is taken only when the format guarantees that every element arrives
        // in declared order.
        if (compositeDecoder.decodeSequentially()) {
            castPayload = compositeDecoder.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(CastPayload::class)
            )
            seenMask = seenMask or 0x00000001
        } else {
            var reading = true
            while (reading) {
                // Each reported index chooses a branch; DECODE_DONE ends the loop, and an index
                // the descriptor does not declare raises UnknownFieldException.
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        castPayload = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(CastPayload::class),
                            castPayload
                        )
                        seenMask = seenMask or 0x00000001
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The required-element mask is 1; a seenMask without bit 0 means the payload was absent,
        // so decoding fails here.
        if (seenMask and 0x00000001 == 0) throwMissingFieldException(seenMask, 1, descriptor)
        // The null check has already happened through the mask test, so this cast only narrows the
        // type.
        result = castPayload as CastPayload
        return PlayerEvent.CastWaitingForDevice(result)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastWaitingForDevice) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)

        // The payload is always written because the element has no default to skip.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(CastPayload::class),
            value.castPayload
        )
        compositeEncoder.endStructure(descriptor)
    }
}
