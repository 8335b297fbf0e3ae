package com.bitmovin.player.advertising

import com.bitmovin.player.api.advertising.ima.ImaAdData
import com.bitmovin.player.api.advertising.vast.AdPricing
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType
import com.bitmovin.player.api.advertising.vast.VastAdData

/**
 * The VAST data of an ad.
 */
open class VastAd(
    override val mimeType: String? = null,
    override val bitrate: Int? = null,
    override val minBitrate: Int? = null,
    override val maxBitrate: Int? = null,
    override val adTitle: String? = null,
    override val adSystem: AdSystem? = null,
    override val wrapperAdIds: Array<String> = emptyArray(),
    override val adDescription: String? = null,
    override val advertiser: Advertiser? = null,
    override val apiFramework: String? = null,
    override val creative: Creative? = null,
    override val mediaFileId: String? = null,
    override val delivery: MediaFileDeliveryType? = null,
    override val codec: String? = null,
    override val minSuggestedDuration: Double? = null,
    override val pricing: AdPricing? = null,
    override val survey: AdSurvey? = null,
) : VastAdData

/**
 * The VAST data of an IMA ad, with IMA's deal id and trafficking parameters.
 */
class DefaultImaAdData(
    vastAd: VastAd,
    override val dealId: String? = null,
    override val traffickingParameters: String? = null,
) : VastAd(
    vastAd.mimeType, vastAd.bitrate, vastAd.minBitrate, vastAd.maxBitrate, vastAd.adTitle, vastAd.adSystem,
    vastAd.wrapperAdIds, vastAd.adDescription, vastAd.advertiser, vastAd.apiFramework, vastAd.creative,
    vastAd.mediaFileId, vastAd.delivery, vastAd.codec, vastAd.minSuggestedDuration, vastAd.pricing, vastAd.survey,
), ImaAdData
