/*
 * Encodes and decodes the field-free PictureInPictureExit event as an empty structure. Serializing
 * opens a structure and closes it at once; deserializing accepts only input with no elements and
 * then builds a new event.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.PlayerEvent.PictureInPictureExit

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A custom serializer for the [PlayerEvent.PictureInPictureExit] event.
 *
 * Used to represent the end of a Picture-in-Picture session.
 */
internal object PictureInPictureExitSerializer : KSerializer<PictureInPictureExit> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PictureInPictureExit")

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): PictureInPictureExit {
        val dec = decoder.beginStructure(descriptor)
        // Formats that decode sequentially supply elements in declared order, and since none are
        // declared there is nothing to read, so the loop runs only for formats that report
        // indices.
        if (!dec.decodeSequentially()) {
            while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closing the structure lets the decoder finish consuming it before the event is returned.
        dec.endStructure(descriptor)
        return PictureInPictureExit()
    }

    override fun serialize(encoder: Encoder, value: PictureInPictureExit) {
        val composite = encoder.beginStructure(descriptor)
        composite.endStructure(descriptor)
    }
}
