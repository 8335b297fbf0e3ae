/*
 * Holds a subtitle track's fields in a serializable data class under a fixed serial name, with
 * each role in the list resolved through a contextual serializer at runtime.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.media.MediaTrackRole
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.SubtitleTrackSurrogate")
internal data class SubtitleTrackSurrogate(
    val lang: String?,
    val mimeType: String?,
    val isForced: Boolean,
    val url: String?,
    val label: String?,
    val id: String,
    val default: Boolean,
    val roles: List<@Contextual MediaTrackRole>,
)
