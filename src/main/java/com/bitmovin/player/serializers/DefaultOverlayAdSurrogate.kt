/*
 * Flat serializable shape of an overlay ad, holding its size, linearity, id, media and
 * click-through URLs and ad data.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdData
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed rather than taken from this class's package, and data needs a
 * contextual AdData serializer registered at runtime.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.DefaultOverlayAdSurrogate")
internal data class DefaultOverlayAdSurrogate(
    val width: Int,
    val height: Int,
    val isLinear: Boolean,
    val id: String?,
    val mediaFileUrl: String?,
    val clickThroughUrl: String?,
    @Contextual val data: AdData?,
)
