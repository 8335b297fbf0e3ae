/*
 * Serializes the field-less CastPaused event. Encoding writes an empty structure, and decoding
 * consumes one and returns a new CastPaused. The descriptor declares zero elements. In indexed
 * mode, therefore, any index other than DECODE_DONE raises UnknownFieldException.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent.CastPaused
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object CastPausedSerializer : KSerializer<CastPaused> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.CastPaused",
        null,
        0
    )

    override fun deserialize(decoder: Decoder): CastPaused {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)

        // In sequential mode there are no elements to read, so the loop is skipped entirely.
        if (!composite.decodeSequentially()) {
            var read = true

            // The event has no fields, so any element index other than the end marker is unknown
            while (read) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> read = false
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // endStructure must run before returning so the decoder leaves the nested structure.
        composite.endStructure(descriptor)
        // No decoded state is carried over; each call yields a fresh instance.
        return CastPaused()
    }

    override fun serialize(encoder: Encoder, value: CastPaused) {
        val composite = encoder.beginStructure(descriptor)
        composite.endStructure(descriptor)
    }
}
