/*
 * Serializes PlayerEvent.VrViewingDirectionChanged as an empty structure named after the event
 * class. Decoding reads no values and builds a fresh event through its no-argument constructor.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object VrViewingDirectionChangedSerializer : KSerializer<PlayerEvent.VrViewingDirectionChanged> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(PlayerEvent.VrViewingDirectionChanged::class.java.canonicalName!!)

    override fun deserialize(decoder: Decoder): PlayerEvent.VrViewingDirectionChanged {
        return decoder.decodeStructure(descriptor) {
            // The descriptor has no elements, so an indexed decoder must report DECODE_DONE at
            // once, and any key in the input fails with UnknownFieldException; a sequential
            // decoder has nothing to read.
            if (!decodeSequentially()) {
                val index = decodeElementIndex(descriptor)
                if (index != CompositeDecoder.DECODE_DONE) {
                    throw UnknownFieldException(index)
                }
            }
            PlayerEvent.VrViewingDirectionChanged()
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.VrViewingDirectionChanged) {
        // The empty block still opens and closes the structure, so JSON output is {}.
        encoder.encodeStructure(descriptor) {}
    }
}
