/*
 * Converts the field-less PlayerEvent.VrViewingDirectionChange to and from an empty structure, so
 * only the event's type is conveyed. Serializing opens and closes the structure without writing
 * anything. Deserializing accepts only an empty structure and builds a new instance.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object VrViewingDirectionChangeSerializer : KSerializer<PlayerEvent.VrViewingDirectionChange> {
    override fun serialize(encoder: Encoder, value: PlayerEvent.VrViewingDirectionChange) {
        // Nothing is written between begin and end; in JSON this yields {}.
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    /**
     * The descriptor has zero elements, so no element index is valid on input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.VrViewingDirectionChange", null, 0)

    override fun deserialize(decoder: Decoder): PlayerEvent.VrViewingDirectionChange {
        decoder.beginStructure(descriptor).run {
            // In-order formats skip straight to endStructure. Otherwise the decoder must report
            // DECODE_DONE at once, because any element index it reports throws
            // UnknownFieldException.
            if (!decodeSequentially()) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            endStructure(descriptor)
            // Each call returns a fresh instance, since no fields are read.
            return PlayerEvent.VrViewingDirectionChange()
        }
    }
}
