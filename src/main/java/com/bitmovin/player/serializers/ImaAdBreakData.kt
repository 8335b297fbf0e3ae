/*
 * Serializable data holder implementing ImaAdBreak that carries timing, position, the primary and
 * fallback AdTags and the ad list, so an ad break can be encoded and decoded under a serial name
 * different from the class name.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.ima.ImaAdBreak

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.DefaultImaAdBreakSurrogate")
internal data class ImaAdBreakData(
    override val replaceContentDuration: Double?,
    override val id: String,
    override val scheduleTime: Double,
    override val fallbackTags: Array<@Contextual AdTag>,
    override val position: String,
    override val skippableAfter: Double?,
    @Contextual
    override val tag: AdTag,
    override val currentFallbackIndex: Int?,
    override val ads: List<Ad> = ArrayList()
) : ImaAdBreak {
    /**
     * contentToString prints the array's elements, where the array's own toString would print only
     * its identity.
     */
    override fun toString(): String =
        "DefaultImaAdBreakSurrogate(replaceContentDuration=$replaceContentDuration, id=$id" +
            ", scheduleTime=$scheduleTime, fallbackTags=${fallbackTags.contentToString()}" +
            ", position=$position, skippableAfter=$skippableAfter, tag=$tag" +
            ", currentFallbackIndex=$currentFallbackIndex, ads=$ads)"
}
