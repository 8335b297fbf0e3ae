package com.bitmovin.player.serializers

import android.graphics.Bitmap

import com.bitmovin.player.media.subtitle.vtt.VttProperties

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under an explicit name that stays fixed if this class moves; start and end are
 * required, while text, html and image may be omitted and decode as null.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.CueEventSurrogate")
internal data class CueEventSurrogate(
    val start: Double,
    val end: Double,
    val text: String? = null,
    val html: String? = null,
    // Resolved contextually; there is no fallback serializer for Bitmap
    @Contextual val image: Bitmap? = null,
    // Resolved contextually, falling back to VttProperties' own serializer
    @Contextual val vtt: VttProperties,
)
