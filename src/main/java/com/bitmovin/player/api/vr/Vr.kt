/*
 * Configures VR playback and exposes runtime VR control. VrContentType parcels itself by constant
 * name, so a parcel stays readable if constants are reordered but not if one is renamed. The
 * viewing window defaults allow pitch from -90 to 90 degrees and yaw from 0 to 360 degrees.
 */
package com.bitmovin.player.api.vr

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import kotlinx.serialization.Serializable

/**
 * vrContentType is nullable, yet it defaults to None rather than null.
 */
data class VrConfig(
    val vrContentType: VrContentType? = VrContentType.None,
    val isStereo: Boolean = false,
    val startPosition: Double = 0.0,
    val viewingDirectionChangeEventInterval: Double = 0.25,
    val viewingDirectionChangeThreshold: Double = 5.0,
    val viewingWindow: VrViewingWindowConfig = VrViewingWindowConfig(),
)

@Serializable
enum class VrContentType : Parcelable {
    None,
    Single,
    TwoDimensional,
    StereoTopBottom,
    StereoLeftRight;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VrContentType> {
            // valueOf throws IllegalArgumentException for a name that matches no constant, and a
            // null string throws before that.
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<VrContentType>(size)
        }
    }
}

/**
 * Limits of the viewing direction, in degrees.
 */
data class VrViewingWindowConfig(
    val maxPitch: Double = 90.0,
    val maxYaw: Double = 360.0,
    val minPitch: Double = -90.0,
    val minYaw: Double = 0.0,
)

/**
 * VR control of the player.
 */
interface VrApi {
    var isGyroscopeEnabled: Boolean
    var isStereo: Boolean
    var viewingDirection: ViewingDirection?
    var viewingDirectionChangeEventInterval: Double
    var viewingDirectionChangeThreshold: Double

    fun moveViewingDirection(direction: Vector3)
}
