/*
 * Implements the ad interfaces with plain values. DefaultImaAdBreak extends
 * DefaultImaAdBreakConfig by passing every field of any ImaAdBreakConfig to the superclass
 * constructor. It then adds the schedule time, the ads and the fallback index.
 */
package com.bitmovin.player.advertising

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdData
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.LinearAd
import com.bitmovin.player.api.advertising.OverlayAd
import com.bitmovin.player.api.advertising.ima.ImaAdBreak
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig

// Implementations of the ad API types, as the serializers and JsonConfigurator name them.

data class DefaultAdConfig(override val replaceContentDuration: Double? = null) : AdConfig

/**
 * Open so DefaultImaAdBreak can extend it; not a data class, so instances compare by identity.
 */
open class DefaultImaAdBreakConfig(
    override val id: String,
    override val position: String,
    override val tag: AdTag,
    override val fallbackTags: Array<AdTag> = emptyArray(),
    override val skippableAfter: Double? = null,
    override val replaceContentDuration: Double? = null,
) : ImaAdBreakConfig

/**
 * Fields are read from config once here; the result keeps those values and holds no reference to
 * config.
 */
class DefaultImaAdBreak(
    config: ImaAdBreakConfig,
    override val scheduleTime: Double,
    override val ads: List<Ad> = emptyList(),
    override val currentFallbackIndex: Int? = null,
) : DefaultImaAdBreakConfig(
    config.id,
    config.position,
    config.tag,
    config.fallbackTags,
    config.skippableAfter,
    config.replaceContentDuration,
), ImaAdBreak

data class DefaultLinearAd(
    override val width: Int,
    override val height: Int,
    override val id: String?,
    override val mediaFileUrl: String?,
    override val clickThroughUrl: String?,
    override val data: AdData?,
    override val duration: Double,
    override val skippableAfter: Double?,
) : LinearAd {
    /**
     * isLinear sits in the body, so it is fixed per class and left out of equals, hashCode and
     * copy; it tells linear ads from overlay ads behind Ad.
     */
    override val isLinear: Boolean get() = true
}

data class DefaultOverlayAd(
    override val width: Int,
    override val height: Int,
    override val id: String?,
    override val mediaFileUrl: String?,
    override val clickThroughUrl: String?,
    override val data: AdData?,
) : OverlayAd {
    override val isLinear: Boolean get() = false
}
