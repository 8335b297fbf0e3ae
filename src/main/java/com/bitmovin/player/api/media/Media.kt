/*
 * Declares the shared shapes of tracks and qualities and the role and media-type tags attached to
 * them. It also holds source-level settings for filtering, adaptation and labelling.
 */
package com.bitmovin.player.api.media

/**
 * A selectable track of a source.
 */
interface Track {
    val id: String
}

/**
 * A selectable quality (audio or video) of a source.
 */
interface Quality {
    val id: String
    val label: String?
    val bitrate: Int
    val codec: String?
}

/**
 * A role of a media track, as signalled in the manifest.
 */
data class MediaTrackRole(val schemeIdUri: String, val value: String?, val id: String?)

enum class MediaType {
    Audio,
    Video,
}

/**
 * How strictly unsupported audio or video tracks are filtered out.
 */
enum class MediaFilter {
    None,
    Loose,
    Strict,
}

/**
 * Adaptive bitrate settings.
 */
data class AdaptationConfig(
    var maxSelectableVideoBitrate: Int = Int.MAX_VALUE,
    var isRebufferingAllowed: Boolean = true,
)

/**
 * Labels for the tracks and qualities of a source.
 */
class LabelingConfig {
    /**
     * Any two LabelingConfig instances are equal, and hashCode is a constant 0 to stay consistent,
     * since the class holds no state.
     */
    override fun equals(other: Any?) = other is LabelingConfig

    override fun hashCode() = 0
}
