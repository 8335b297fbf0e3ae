/*
 * Writes a PlayerEvent.Ready as an empty structure. Reads one back by checking that the structure
 * holds no elements, then creates a fresh event.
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
object ReadyEventSerializer : KSerializer<PlayerEvent.Ready> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Ready")

    /**
     * decodeStructure yields Unit here, so let discards it and builds the event. A sequential
     * decoder reads nothing; otherwise one index request must return DECODE_DONE, as it does for
     * {} in Json.
     */
    override fun deserialize(decoder: Decoder): PlayerEvent.Ready =
        decoder.decodeStructure(descriptor) {
            // The event has no fields, so any element index is unknown
            if (!decodeSequentially()) {
                val index = decodeElementIndex(descriptor)
                if (index != CompositeDecoder.DECODE_DONE) throw UnknownFieldException(index)
            }
        }
            .let { PlayerEvent.Ready() }

    /**
     * Opening and closing the structure with no elements produces an empty object, such as {} in
     * Json.
     */
    override fun serialize(encoder: Encoder, value: PlayerEvent.Ready) =
        encoder.encodeStructure(descriptor) {}
}
