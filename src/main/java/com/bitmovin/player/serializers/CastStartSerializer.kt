/*
 * Converts a PlayerEvent.CastStart to and from an empty structure. The descriptor declares zero
 * elements, serialize writes only the structure's start and end, and deserialize returns a new
 * CastStart built with its no-argument constructor. Nothing is read from the input beyond checking
 * that the structure is empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CastStartSerializer : KSerializer<PlayerEvent.CastStart> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastStart", null, 0)

    /**
     * The empty block still opens and closes the structure, so the event is written as an empty
     * structure rather than as nothing.
     */
    override fun serialize(encoder: Encoder, value: PlayerEvent.CastStart) = encoder.encodeStructure(descriptor) {}

    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        // there are no elements, so anything but the end is unknown
        if (!decodeSequentially()) {
            // One index read is enough here: an empty structure gives DECODE_DONE, and any other
            // index is rejected at once.
            val index = decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        return@decodeStructure PlayerEvent.CastStart()
    }
}
