package com.bitmovin.player.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Internal class to represent a viewing direction by its pitch, roll and yaw.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.ViewingDirectionSurrogate")
internal data class ViewingDirectionSurrogate(
    val pitch: Double,
    val roll: Double,
    val yaw: Double
)
