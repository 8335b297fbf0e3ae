/*
 * Writes an overlay ad by copying its fields into an OverlayAdSurrogate and delegating to that
 * type's serializer, so the output shape is whatever the surrogate defines.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.advertising.DefaultOverlayAd

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(DefaultOverlayAd::class)
internal object DefaultOverlayAdSerializer : KSerializer<DefaultOverlayAd> {

    /**
     * Borrowing the surrogate's descriptor keeps the declared shape identical to what serialize
     * actually writes.
     */
    override val descriptor: SerialDescriptor = OverlayAdSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: DefaultOverlayAd) {
        val surrogate = OverlayAdSurrogate(
            width = value.width,
            height = value.height,
            isLinear = value.isLinear,
            id = value.id,
            mediaFileUrl = value.mediaFileUrl,
            clickThroughUrl = value.clickThroughUrl,
            data = value.data
        )

        encoder.encodeSerializableValue(OverlayAdSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultOverlayAd not implemented")
    }
}
