/*
 * Converts the field-less PlayerEvent.CastTimeUpdated to and from an empty structure, so the
 * event's type carries all of its meaning. Serializing opens and closes the structure with nothing
 * in between. Deserializing accepts only an empty structure and returns a new instance.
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

internal object CastTimeUpdatedSerializer : KSerializer<PlayerEvent.CastTimeUpdated> {
    override fun serialize(encoder: Encoder, value: PlayerEvent.CastTimeUpdated) {
        // Nothing is written between begin and end; in JSON this yields {}.
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    /**
     * The descriptor has zero elements, so no index is valid when decoding.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastTimeUpdated", null, 0)

    override fun deserialize(decoder: Decoder): PlayerEvent.CastTimeUpdated {
        decoder.beginStructure(descriptor).run {
            // An in-order format has nothing to read. Otherwise the decoder must report
            // DECODE_DONE at once, because any element index it reports throws.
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
            return PlayerEvent.CastTimeUpdated()
        }
    }
}
