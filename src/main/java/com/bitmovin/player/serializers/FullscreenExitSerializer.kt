/*
 * Converts the field-less fullscreen-exit player event to and from an empty structure. Encoding
 * opens and immediately closes it. Decoding throws if any element appears before the end marker.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FullscreenExitSerializer: KSerializer<PlayerEvent.FullscreenExit> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.FullscreenExit")

    override fun serialize(encoder: Encoder, value: PlayerEvent.FullscreenExit) {
        // With no elements to write, opening and closing the structure directly yields the same
        // empty structure as an empty encodeStructure block.
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.FullscreenExit {
        val composite = decoder.beginStructure(descriptor)
        // Sequential decoding reads elements by position, and zero elements means nothing to
        // consume here.
        if (!composite.decodeSequentially()) {
            // The event has no fields, so any element other than the end marker is unknown
            val index = composite.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        // Must pair with beginStructure so the decoder consumes the closing part of the structure.
        composite.endStructure(descriptor)
        return PlayerEvent.FullscreenExit()
    }
}
