/*
 * Plain data holder for a thumbnail track, written under a fixed serial name. url must appear in
 * input, while id and default fall back to null.
 */
package com.bitmovin.player.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.ThumbnailTrackSurrogate")
internal data class ThumbnailTrackSurrogate(
    val url: String?,
    val id: String? = null,
    val default: Boolean? = null
)
