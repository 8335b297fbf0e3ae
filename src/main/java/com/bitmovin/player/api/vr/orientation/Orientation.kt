/*
 * Defines a viewing direction as three angles and a serializable three-component vector.
 */
package com.bitmovin.player.api.vr.orientation

import kotlinx.serialization.Serializable

data class ViewingDirection(val pitch: Double, val roll: Double, val yaw: Double)

@Serializable
data class Vector3(val x: Double, val y: Double, val z: Double)
