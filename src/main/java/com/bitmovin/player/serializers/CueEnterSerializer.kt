/*
 * Write-only serializer: the cue's fields and its VTT properties are copied into a
 * CueEventSurrogate and encoded with that surrogate's serializer.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [PlayerEvent.CueEnter] events as [CueEventSurrogate], like [CueExitSerializer].
 */
internal object CueEnterSerializer : KSerializer<PlayerEvent.CueEnter> {
    override fun serialize(encoder: Encoder, value: PlayerEvent.CueEnter) {
        val eventSurrogate = CueEventSurrogate(
            value.cue.start, value.cue.end, value.cue.text, value.cue.html, value.cue.image, toVttProperties(value.cue)
        )

        encoder.encodeSerializableValue(CueEventSurrogate.serializer(), eventSurrogate)
    }

    /**
     * Decoding always throws NotImplementedError; the Nothing return type records that no value
     * ever comes back.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing PlayerEvent.CueEnter not implemented")
    }

    /**
     * Uses the surrogate's descriptor under the event's own serial name, so the declared shape
     * matches what serialize writes.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(
        "PlayerEvent.CueEnter", CueEventSurrogate.serializer().descriptor
    )
}
