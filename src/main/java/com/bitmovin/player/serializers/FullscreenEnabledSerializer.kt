/*
 * Converts the field-less FullscreenEnabled event to and from a structure with no elements.
 * Sequential decoding consumes nothing. Otherwise, the loop runs until the format signals
 * DECODE_DONE, and any element index it reports instead raises UnknownFieldException. A new event
 * is returned on every decode, and encoding emits only the opening and closing of an empty
 * structure.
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

internal object FullscreenEnabledSerializer : KSerializer<PlayerEvent.FullscreenEnabled> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.FullscreenEnabled", null, 0)

    override fun deserialize(decoder: Decoder): PlayerEvent.FullscreenEnabled {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        // With a zero-element descriptor, sequential mode has nothing to read, so only the index
        // loop is needed to reach the end.
        if (!dec.decodeSequentially()) {
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> {
                        break@loop
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // The structure opened above must be closed even though nothing was read from it.
        dec.endStructure(desc)
        return PlayerEvent.FullscreenEnabled()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.FullscreenEnabled) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.endStructure(desc)
    }
}
