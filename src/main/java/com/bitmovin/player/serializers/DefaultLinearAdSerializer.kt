/*
 * Writes a DefaultLinearAd by copying its fields into a LinearAdSerialData and delegating to that
 * type's serializer, so the output has exactly LinearAdSerialData's shape.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.advertising.DefaultLinearAd
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DefaultLinearAdSerializer : KSerializer<DefaultLinearAd> {

    /**
     * Reusing LinearAdSerialData's descriptor keeps the declared shape the same as what serialize
     * emits.
     */
    override val descriptor = LinearAdSerialData.serializer().descriptor

    override fun serialize(encoder: Encoder, value: DefaultLinearAd) {
        // The arguments are positional, so their order must follow LinearAdSerialData's
        // constructor.
        val data = LinearAdSerialData(
            value.width,
            value.height,
            value.isLinear,
            value.id,
            value.mediaFileUrl,
            value.clickThroughUrl,
            value.data,
            value.duration,
            value.skippableAfter
        )

        encoder.encodeSerializableValue(LinearAdSerialData.serializer(), data)
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultLinearAd not implemented")
    }
}
