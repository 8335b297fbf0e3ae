/*
 * Holds optional source start settings as a serializable class that is written under the
 * SourceOptionsContainer name set by SerialName. The reference point goes through
 * TimelineReferencePointSerializer. equals, hashCode and toString are written by hand, and each
 * covers the same three properties.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.source.TimelineReferencePoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.SourceOptionsContainer")
class SourceMetadata(
    var persistentPoster: Boolean? = null,
    var startOffset: Double? = null,
    @Serializable(with = TimelineReferencePointSerializer::class)
    var startOffsetTimelineReference: TimelineReferencePoint? = null,
) {
    /**
     * Two instances are equal only when all three properties match, and a null property equals
     * only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceMetadata) return false

        if (persistentPoster != other.persistentPoster) return false
        // Compared as objects so that NaN equals NaN and 0.0 differs from -0.0
        if (startOffset as Any? != other.startOffset as Any?) return false
        if (startOffsetTimelineReference != other.startOffsetTimelineReference) return false

        return true
    }

    override fun hashCode(): Int {
        var result = persistentPoster?.hashCode() ?: 0
        // Hashing the boxed Double agrees with the boxed comparison in equals, so NaN offsets hash
        // alike; with all three properties null the result is 0.
        result = 31 * result + (startOffset?.hashCode() ?: 0)
        result = 31 * result + (startOffsetTimelineReference?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints the serial name's short form instead of SourceMetadata, matching the wire name.
        return "SourceOptionsContainer(" +
            "persistentPoster=$persistentPoster, " +
            "startOffset=$startOffset, " +
            "startOffsetTimelineReference=$startOffsetTimelineReference" +
            ")"
    }
}
