/*
 * Encodes the Muted player event, which has no fields, as an empty structure. Decoding rebuilds it
 * after checking that the structure holds no elements.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object MutedEventSerializer : KSerializer<PlayerEvent.Muted> {
    /**
     * The descriptor is built with no elements, and its serial name is the PlayerEvent JVM name
     * with ".Muted" appended.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(PlayerEvent::class.java.name + ".Muted")
    override fun deserialize(decoder: Decoder): PlayerEvent.Muted {
        decoder.decodeStructure(descriptor) {
            // The event has no fields, so any element is unknown
            if (!decodeSequentially()) {
                // Only one index is read, because DECODE_DONE means the structure is empty and any
                // other index is a field this event does not have.
                val index = decodeElementIndex(descriptor)
                if (index != CompositeDecoder.DECODE_DONE) {
                    throw UnknownFieldException(index)
                }
            }
        }
        return PlayerEvent.Muted()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Muted) {
        // Opening and closing the structure still writes an empty object, such as {} in JSON.
        encoder.encodeStructure(descriptor) {}
    }
}
