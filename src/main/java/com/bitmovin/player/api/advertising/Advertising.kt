/*
 * Defines the ad schedule handed to the player and the read-only views of ads, ad configs and
 * breaks it reports. The Default classes implement those views.
 */
package com.bitmovin.player.api.advertising

import com.bitmovin.player.api.advertising.ima.ImaUiElement
import kotlinx.serialization.Serializable

data class AdvertisingConfig(
    val schedule: List<AdItem> = emptyList(),
    val imaUiElements: List<ImaUiElement>? = null,
) {
    /**
     * Converts an array into the list the primary constructor takes.
     */
    constructor(schedule: Array<AdItem>) : this(schedule.toList())
}

/**
 * An ad scheduled at [position] ("pre", "post", a time or a percentage), with fallback sources
 * tried in order.
 */
class AdItem(val position: String, vararg val sources: AdSource) {
    /**
     * Arrays compare by identity, so equality compares sources by content and hashCode follows the
     * same rule; two AdItem("pre", s) built apart are equal.
     */
    override fun equals(other: Any?) =
        other is AdItem && position == other.position && sources.contentEquals(other.sources)

    override fun hashCode() = 31 * position.hashCode() + sources.contentHashCode()
}

data class AdSource(val type: AdSourceType, val tag: String)

@Serializable
enum class AdSourceType {
    Ima,
    Unknown,
}

enum class AdQuartile {
    FirstQuartile,
    MidPoint,
    ThirdQuartile,
}

data class AdTag(val url: String, val type: AdTagType)

enum class AdTagType {
    Vast,
    Vmap,
}

/**
 * DefaultLinearAd answers isLinear with true and DefaultOverlayAd with false.
 */
interface Ad {
    val isLinear: Boolean
    val width: Int
    val height: Int
    val id: String?
    val mediaFileUrl: String?
    val clickThroughUrl: String?
    val data: AdData?
}

interface LinearAd : Ad {
    val duration: Double
    val skippableAfter: Double?
}

interface OverlayAd : Ad

interface AdConfig {
    val replaceContentDuration: Double?
}

interface AdTagConfig : AdConfig

interface AdBreakConfig : AdConfig {
    val id: String
    val position: String
    val skippableAfter: Double?
}

/**
 * Extends its config, so a running break still exposes id, position and skippableAfter.
 */
interface AdBreak : AdBreakConfig {
    val scheduleTime: Double
    val ads: List<Ad>
}

interface AdData {
    val mimeType: String?
    val bitrate: Int?
    val minBitrate: Int?
    val maxBitrate: Int?
}
