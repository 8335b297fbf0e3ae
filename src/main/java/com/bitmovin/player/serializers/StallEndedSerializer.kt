/*
 * Serializes the argument-free StallEnded event as an empty structure under the event's fully
 * qualified name. Encoding opens and closes the structure with nothing inside. Decoding opens it,
 * checks that no fields arrive, closes it and returns a new StallEnded.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object StallEndedSerializer : KSerializer<PlayerEvent.StallEnded> {
    /**
     * Zero elements means the structure carries no data, only its serial name.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.StallEnded",
        null,
        0,
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.StallEnded {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // A decoder in sequential mode has nothing to read here, so the element check is skipped.
        if (!compositeDecoder.decodeSequentially()) {
            // The descriptor has no elements, so any index other than "done" is unknown
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        // endStructure is still required so the decoder leaves the empty object and can continue
        // with the surrounding input.
        compositeDecoder.endStructure(descriptor)
        return PlayerEvent.StallEnded()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.StallEnded) {
        // The empty block still makes the encoder emit the structure's begin and end, for example
        // {} in JSON.
        encoder.encodeStructure(descriptor) {}
    }
}
