/*
 * Write-only: a VastAd is copied field by field into an AdDataSurrogate and encoded with that
 * surrogate's serializer, and decoding throws.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.advertising.VastAd
import com.bitmovin.player.api.advertising.ima.ImaAdData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for [VastAd], encoded through [AdDataSurrogate] like [DefaultImaAdDataSerializer].
 * The IMA fields are written when the ad data carries them. Deserializing is not supported.
 */
internal object VastAdSerializer : KSerializer<VastAd> {
    /**
     * Reusing the surrogate's descriptor keeps the declared shape equal to what serialize writes.
     */
    override val descriptor: SerialDescriptor = AdDataSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing VastAd not implemented")
    }

    override fun serialize(encoder: Encoder, value: VastAd) {
        // The as? cast gives null unless this VastAd also implements ImaAdData; in that case
        // dealId and traffickingParameters are passed as null.
        val imaAdData = value as? ImaAdData
        // The surrogate takes these arguments by position, so their order must follow
        // AdDataSurrogate's constructor. Swapping two fields of the same type would still compile.
        encoder.encodeSerializableValue(
            AdDataSurrogate.serializer(),
            AdDataSurrogate(
                value.mimeType,
                value.bitrate,
                value.minBitrate,
                value.maxBitrate,
                imaAdData?.dealId,
                imaAdData?.traffickingParameters,
                value.adTitle,
                value.adSystem,
                value.wrapperAdIds,
                value.adDescription,
                value.advertiser,
                value.apiFramework,
                value.creative,
                value.mediaFileId,
                value.delivery,
                value.codec,
                value.minSuggestedDuration,
                value.pricing,
                value.survey
            )
        )
    }
}
