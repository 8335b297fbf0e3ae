/*
 * Holds every ImaAdData property as a constructor field so kotlinx.serialization can generate a
 * serializer to encode and decode ad data. Fields marked @Contextual have their serializers looked
 * up at runtime from the SerializersModule in use, while the other fields use built-in or
 * generated serializers.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.ima.ImaAdData
import com.bitmovin.player.api.advertising.vast.AdPricing
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName fixes the type name written into serialized output, independent of this class's
 * package. Because wrapperAdIds is an Array, the generated equals and hashCode compare it by
 * reference, not by content.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.AdDataSurrogate")
internal data class AdDataSurrogate(
    override val mimeType: String?,
    override val bitrate: Int?,
    override val minBitrate: Int?,
    override val maxBitrate: Int?,
    override val dealId: String?,
    override val traffickingParameters: String?,
    override val adTitle: String?,
    @Contextual override val adSystem: AdSystem?,
    override val wrapperAdIds: Array<String>,
    override val adDescription: String?,
    @Contextual override val advertiser: Advertiser?,
    override val apiFramework: String?,
    @Contextual override val creative: Creative?,
    override val mediaFileId: String?,
    override val delivery: MediaFileDeliveryType?,
    override val codec: String?,
    override val minSuggestedDuration: Double?,
    @Contextual override val pricing: AdPricing?,
    @Contextual override val survey: AdSurvey?
) : ImaAdData
