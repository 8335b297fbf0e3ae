/*
 * Writes an EventMessage by copying its fields into an EventMessageSurrogate and encoding that
 * with the surrogate's generated serializer. Reading it back is not supported.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.emsg.EventMessage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * This ensures that we can serialize [EventMessage] as [EventMessageSurrogate]
 */
internal object EventMessageSerializer : KSerializer<EventMessage> {
    override fun serialize(encoder: Encoder, value: EventMessage) {
        // Arguments are positional, so their order must follow the surrogate constructor's
        // parameter order.
        val eventSurrogate = EventMessageSurrogate(
            value.schemeIdUri, value.value, value.durationMs, value.id, value.messageData, value.type
        )

        encoder.encodeSerializableValue(EventMessageSurrogate.serializer(), eventSurrogate)
    }

    // no deserialization necessary, we only need this for serialization
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing EventMessage not implemented")
    }

    /**
     * Reuses the surrogate's descriptor as it is, so the serial name is the surrogate's own, not
     * one for EventMessage.
     */
    override val descriptor: SerialDescriptor = EventMessageSurrogate.serializer().descriptor
}
