/*
 * Serializes a PlayerEvent.StallStarted as a structure with no elements. Deserializing only
 * verifies the structure is empty and then returns a new event.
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
object StallStartedEventSerializer : KSerializer<PlayerEvent.StallStarted> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.StallStarted")

    /**
     * The block's Unit result is dropped by let, which creates the event. Outside sequential mode
     * a single decodeElementIndex call must give DECODE_DONE; any other index throws.
     */
    override fun deserialize(decoder: Decoder): PlayerEvent.StallStarted =
        decoder.decodeStructure(descriptor) {
            // The event has no fields, so any element index is unknown
            if (!decodeSequentially()) {
                val index = decodeElementIndex(descriptor)
                if (index != CompositeDecoder.DECODE_DONE) throw UnknownFieldException(index)
            }
        }
            .let { PlayerEvent.StallStarted() }

    /**
     * No elements are encoded, so Json output is {}, which deserialize accepts.
     */
    override fun serialize(encoder: Encoder, value: PlayerEvent.StallStarted) =
        encoder.encodeStructure(descriptor) {}
}
