/*
 * Adds IMA specifics. A tag config names one tag plus fallbacks, a break config joins break fields
 * with them, a running break adds a nullable fallback index, and IMA ad data adds a deal id and
 * trafficking parameters.
 */
package com.bitmovin.player.api.advertising.ima

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdBreakConfig
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagConfig
import com.bitmovin.player.api.advertising.vast.VastAdData

interface ImaAdTagConfig : AdTagConfig {
    val tag: AdTag
    val fallbackTags: Array<AdTag>
}

interface ImaAdBreakConfig : AdBreakConfig, ImaAdTagConfig

interface ImaAdBreak : AdBreak, ImaAdBreakConfig {
    val currentFallbackIndex: Int?
}

interface ImaAdData : VastAdData {
    val dealId: String?
    val traffickingParameters: String?
}

enum class ImaUiElement {
    AdAttribution,
    Countdown,
}
