/*
 * Hand-written serializer that maps the field-less CastPlaybackFinished event to and from an empty
 * structure. Encoding opens and closes a structure with nothing inside, and decoding accepts only
 * an empty structure before building a new event.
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
internal object CastPlaybackFinishedSerializer : KSerializer<PlayerEvent.CastPlaybackFinished> {
    /**
     * Declares zero elements, so any element index the decoder reports counts as unknown.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.CastPlaybackFinished",
        null,
        0,
    )

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastPlaybackFinished) {
        // Writes an empty object, for example {} in JSON.
        encoder.beginStructure(descriptor)
            .endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.CastPlaybackFinished {
        decoder.beginStructure(descriptor).also { compositeDecoder ->
            // The class has no elements, so a single pass is enough
            outerLoop@ while (true) {
                when {
                    (compositeDecoder.decodeSequentially()) -> {
                        break@outerLoop // if we have a "sequential format" decoder, skip all decoding. There is nothing there
                    }

                    else -> {
                        // Keyed formats report each field's index here; with zero elements, any
                        // real field throws instead of being skipped.
                        val idx = compositeDecoder.decodeElementIndex(descriptor)
                        when (idx) {
                            CompositeDecoder.DECODE_DONE -> break@outerLoop
                            else -> throw UnknownFieldException(idx)
                        }
                    }
                }
            }
        }.endStructure(descriptor)

        // The event carries no data, so a fresh instance stands for whatever was read.
        return PlayerEvent.CastPlaybackFinished()
    }
}
