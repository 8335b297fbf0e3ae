/*
 * A serializable ImaAdBreakConfig registered under the given serial name, holding the ad break
 * fields as constructor properties. The tag and fallback tags use a contextual serializer, which
 * must be registered in the serializers module of the format in use. equals, hashCode and toString
 * are written by hand and combine the properties in declaration order.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.DefaultImaAdBreakConfigSurrogate")
internal class ImaAdBreakConfigSurrogate(
    override val replaceContentDuration: Double?,
    override val id: String,
    override val fallbackTags: Array<@Contextual AdTag>,
    override val position: String,
    override val skippableAfter: Double?,
    @Contextual override val tag: AdTag
) : ImaAdBreakConfig {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check rejects other ImaAdBreakConfig implementations even when their values
        // match.
        if (other !is ImaAdBreakConfigSurrogate) return false

        // Boxed comparison: equals() semantics rather than IEEE 754 for the Double values
        if ((replaceContentDuration as Any?) != other.replaceContentDuration) return false
        if (id != other.id) return false
        if (fallbackTags != other.fallbackTags) return false
        if (position != other.position) return false
        if ((skippableAfter as Any?) != other.skippableAfter) return false
        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        // A null Double hashes to 0 through the nullable hashCode extension; with both durations
        // null, each contributes 0 before its multiply by 31.
        var result = replaceContentDuration.hashCode()
        result = 31 * result + id.hashCode()
        // contentHashCode hashes the array elements rather than the array's identity.
        result = 31 * result + fallbackTags.contentHashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + skippableAfter.hashCode()
        result = 31 * result + tag.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed name is the serial name, not the Kotlin class name, and contentToString
        // lists the tags instead of the array's identity string.
        return "DefaultImaAdBreakConfigSurrogate(replaceContentDuration=" + replaceContentDuration + ", id=" +
            id + ", fallbackTags=" + fallbackTags.contentToString() + ", position=" + position +
            ", skippableAfter=" + skippableAfter + ", tag=" + tag + ")"
    }
}
