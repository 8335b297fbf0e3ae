/*
 * Serializes and deserializes the PictureInPictureEnter event as an empty structure. Serialize
 * opens and closes the structure with no elements. Deserialize accepts only an immediate end of
 * structure, then builds a new event.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("SERIALIZER_TYPE_INCOMPATIBLE")
object PictureInPictureEnterSerializer : KSerializer<PlayerEvent.PictureInPictureEnter> {
    /**
     * The descriptor has zero elements, so any element index a decoder reports is outside it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PictureInPictureEnter", null, 0)
    override fun serialize(encoder: Encoder, value: PlayerEvent.PictureInPictureEnter) {
        val composite = encoder.beginStructure(descriptor)
        composite.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): PlayerEvent.PictureInPictureEnter {
        val composite = decoder.beginStructure(descriptor)

        // A sequential decoder has nothing to read here. Otherwise the loop must see DECODE_DONE,
        // and any other index throws UnknownFieldException.
        if (!composite.decodeSequentially()) {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        return PlayerEvent.PictureInPictureEnter()
    }
}
