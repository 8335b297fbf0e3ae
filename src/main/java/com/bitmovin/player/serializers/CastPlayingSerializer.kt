/*
 * Converts the property-less cast-playing event to and from an empty structure. Serializing opens
 * a structure and closes it at once, and deserializing accepts only an empty structure before
 * returning a new event.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.PlayerEvent.CastPlaying
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for the [PlayerEvent.CastPlaying] class.
 *
 * The event has no properties, so no elements are encoded or decoded.
 */
@Serializer(forClass = CastPlaying::class)
internal object CastPlayingSerializer : KSerializer<CastPlaying> {
    override fun deserialize(decoder: Decoder): CastPlaying {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        // Sequential formats have nothing to deliver here, so only index-driven formats run the
        // loop. Any index other than DECODE_DONE means an unexpected element and throws
        // UnknownFieldException.
        if (!dec.decodeSequentially()) {
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        return CastPlaying()
    }

    override fun serialize(encoder: Encoder, value: CastPlaying) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}
