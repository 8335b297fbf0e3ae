/*
 * Converts the cast-available player event, which has no fields, to and from an empty structure.
 * Serialization writes nothing between the structure's start and end. Deserialization accepts only
 * an empty structure and throws on any field.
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
import kotlinx.serialization.encoding.encodeStructure

internal object CastAvailableSerializer: KSerializer<PlayerEvent.CastAvailable> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastAvailable")

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastAvailable) {
        // The empty block still opens and closes the structure, so the output is an empty
        // structure rather than nothing.
        encoder.encodeStructure(descriptor) {
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.CastAvailable {
        val composite = decoder.beginStructure(descriptor)
        // In sequential mode elements are read by position, and with zero elements there is
        // nothing to read.
        if (!composite.decodeSequentially()) {
            // The event has no fields, so any element other than the end marker is unknown
            val index = composite.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        // Closing the structure consumes its end, so the caller's decoder is left positioned after
        // this event.
        composite.endStructure(descriptor)
        return PlayerEvent.CastAvailable()
    }
}
