/*
 * Serializes PlayerEvent.RenderFirstFrame as an empty structure, since the descriptor declares
 * zero elements. Encoding opens and closes a structure. Decoding consumes one and returns a fresh
 * instance, as the event carries no fields to restore.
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

object RenderFirstFrameSerializer : KSerializer<PlayerEvent.RenderFirstFrame> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.RenderFirstFrame",
        null,
        0
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.RenderFirstFrame {
        decoder.beginStructure(descriptor).apply {
            // Outside sequential mode the first index read must be DECODE_DONE. Any element index
            // the input presents throws UnknownFieldException, because zero elements are declared.
            if (!decodeSequentially()) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            endStructure(descriptor)
        }

        return PlayerEvent.RenderFirstFrame()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.RenderFirstFrame) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}
