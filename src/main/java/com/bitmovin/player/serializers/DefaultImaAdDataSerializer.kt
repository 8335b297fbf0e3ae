/*
 * Writes IMA ad data by copying its fields into an AdDataSurrogate and encoding that with the
 * surrogate's generated serializer. The descriptor is taken from that serializer, so the shape it
 * reports matches what is written. Reading back is not supported and ends in an error.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.advertising.DefaultImaAdData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for the [DefaultImaAdData] class.
 *
 * The ad data is encoded through the [AdDataSurrogate] class.
 * Deserializing is not supported.
 */
@Serializer(forClass = DefaultImaAdData::class)
internal object DefaultImaAdDataSerializer : KSerializer<DefaultImaAdData> {
    override val descriptor: SerialDescriptor = AdDataSurrogate.serializer().descriptor

    /**
     * The Nothing return type means every call throws NotImplementedError, so a format that tries
     * to read this type fails here.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultImaAdData not implemented")
    }

    override fun serialize(encoder: Encoder, value: DefaultImaAdData) {
        // Arguments are passed by position, so their order must match the AdDataSurrogate
        // constructor. Neighbouring fields of the same type would swap values without any compile
        // error.
        encoder.encodeSerializableValue(
            AdDataSurrogate.serializer(),
            AdDataSurrogate(
                value.mimeType,
                value.bitrate,
                value.minBitrate,
                value.maxBitrate,
                value.dealId,
                value.traffickingParameters,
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
