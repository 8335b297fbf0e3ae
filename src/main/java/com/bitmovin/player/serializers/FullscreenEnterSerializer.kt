/*
 * Converts the fullscreen-enter event to and from an empty structure. Serialize opens and closes a
 * structure with no elements, and deserialize accepts only an empty one before returning a fresh
 * event.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
internal object FullscreenEnterSerializer : KSerializer<PlayerEvent.FullscreenEnter> {

    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.FullscreenEnter") {}

    override fun deserialize(decoder: Decoder): PlayerEvent.FullscreenEnter {
        val composite = decoder.beginStructure(descriptor)
        // Fixed-order decoders read elements by position, and with none declared there is nothing
        // to read, so only the index-driven path needs checking.
        if (!composite.decodeSequentially()) {
            // The event has no elements, so any element index is unknown
            val index = composite.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                // Any index other than DECODE_DONE means the input carried a field, which this
                // element-less event rejects.
                throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return PlayerEvent.FullscreenEnter()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.FullscreenEnter) {
        encoder
            .beginStructure(descriptor)
            .endStructure(descriptor)
    }
}
