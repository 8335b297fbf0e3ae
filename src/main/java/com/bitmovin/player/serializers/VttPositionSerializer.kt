/*
 * Encodes a VttPosition as a bare float when it holds a numeric position and as the string auto
 * otherwise; decoding always throws.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.media.subtitle.vtt.VttPosition

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object VttPositionSerializer: KSerializer<VttPosition> {
    override val descriptor: SerialDescriptor = VttPosition.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing VttPosition not implemented")
    }

    override fun serialize(encoder: Encoder, value: VttPosition) {
        // Every VttPosition other than PositionValue, whatever its subtype, encodes as auto.
        if (value is VttPosition.PositionValue) {
            encoder.encodeFloat(value.number)
        } else {
            encoder.encodeString("auto")
        }
    }
}
