/*
 * Converts a PlayerEvent.Inactive to and from a structure with no elements. Serialize only opens
 * and closes the structure. Deserialize checks that the input structure is empty and then returns
 * a fresh Inactive from its no-argument constructor, so no state is carried through the encoded
 * form.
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

object InactiveSerializer : KSerializer<PlayerEvent.Inactive> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Inactive", null, 0)

    /**
     * Opening and closing the structure with nothing in between gives an empty structure in the
     * output.
     */
    override fun serialize(encoder: Encoder, value: PlayerEvent.Inactive) = encoder.encodeStructure(descriptor) {}

    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        // there are no elements, so anything but the end is unknown
        if (!decodeSequentially()) {
            // In non-sequential mode a single index read decides the case: DECODE_DONE means the
            // structure is empty, and any element index present fails with UnknownFieldException.
            val index = decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        // A new instance is returned each time, since the input holds nothing to restore.
        return@decodeStructure PlayerEvent.Inactive()
    }
}
