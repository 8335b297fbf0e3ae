/*
 * Writes a PlayerEvent.CueExit by copying its cue's fields into a CueEventSurrogate and encoding
 * that with the surrogate's generated serializer. The output uses its own serial name. Reading it
 * back is not supported.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * This ensures that we can serialize [PlayerEvent.CueExit] events as [CueEventSurrogate]
 */
internal object CueExitSerializer : KSerializer<PlayerEvent.CueExit> {
    override fun serialize(encoder: Encoder, value: PlayerEvent.CueExit) {
        val eventSurrogate = CueEventSurrogate(
            value.cue.start, value.cue.end, value.cue.text, value.cue.html, value.cue.image, toVttProperties(value.cue)
        )

        encoder.encodeSerializableValue(CueEventSurrogate.serializer(), eventSurrogate)
    }

    // no deserialization necessary, we only need this for serialization
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing PlayerEvent.CueExit not implemented")
    }

    /**
     * Wraps the surrogate's descriptor under the name "PlayerEvent.CueExit", so the structure
     * matches CueEventSurrogate while the serial name differs.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(
        "PlayerEvent.CueExit", CueEventSurrogate.serializer().descriptor
    )
}
