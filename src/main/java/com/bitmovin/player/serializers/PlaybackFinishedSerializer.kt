/*
 * Converts PlayerEvent.PlaybackFinished to and from an empty structure: serialize only opens and
 * closes it, and deserialize consumes it and builds a fresh event, since the event carries no
 * fields.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object PlaybackFinishedSerializer : KSerializer<PlayerEvent.PlaybackFinished> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.PlaybackFinished",
        null,
        0
    )
    
    override fun serialize(encoder: Encoder, value: PlayerEvent.PlaybackFinished) {
        val struct = encoder.beginStructure(descriptor)
        struct.endStructure(descriptor)
    }
    
    override fun deserialize(decoder: Decoder): PlayerEvent.PlaybackFinished {
        val struct = decoder.beginStructure(descriptor)

        // Without sequential decoding the decoder is polled until DECODE_DONE, and any element
        // index at all is rejected, because the descriptor declares zero elements.
        if (!struct.decodeSequentially()) {
            loop@ while (true) {
                when (val idx = struct.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(idx)
                }
            }
        }

        struct.endStructure(descriptor)

        return PlayerEvent.PlaybackFinished()
    }
}
