/*
 * Serializes a Destroy event as an empty structure and decodes one by consuming such a structure,
 * rejecting any element because the descriptor declares none; the decoded result is always a newly
 * constructed event.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object DestroyEventSerializer: KSerializer<PlayerEvent.Destroy> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Destroy",
        null,
        0
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.Destroy {
        val dec = decoder.beginStructure(descriptor)
        // Sequential decoding has no elements to read for this event
        if (!dec.decodeSequentially()) {
            mainLoop@ while (true) {
                // With zero declared elements, the only accepted index is DECODE_DONE; any other
                // index throws UnknownFieldException.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@mainLoop
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure still has to run after the loop so the decoder finishes reading this
        // structure before the caller continues.
        dec.endStructure(descriptor)
        return PlayerEvent.Destroy()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Destroy) {
        // Opening and closing the structure still writes a marker, such as an empty object in
        // JSON, rather than writing nothing.
        val composite = encoder.beginStructure(descriptor)
        composite.endStructure(descriptor)
    }
}
