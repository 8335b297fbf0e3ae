/*
 * Encodes the cast stopped event as an empty structure and rebuilds it from one. The descriptor
 * declares zero elements, so serialize opens and closes the structure with nothing inside.
 * Deserialize only has to drain the input: any element index the decoder reports is unknown and
 * throws. Because the event carries no data, every successful decode yields a fresh instance.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Serializer(forClass = PlayerEvent.CastStopped::class)
internal object CastStoppedSerializer : KSerializer<PlayerEvent.CastStopped> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.CastStopped",
        null,
        0
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.CastStopped {
        return decoder.decodeStructure(descriptor) {
            // In sequential mode there are no elements to read, so the loop runs only when the
            // decoder reports indices.
            if (!decodeSequentially()) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            PlayerEvent.CastStopped()
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastStopped) {
        // The empty block still writes the structure's begin and end, for example {} in JSON.
        encoder.encodeStructure(descriptor) {}
    }
}
