/*
 * Makes the DRM callback set passable through an Android Parcel by delegating all writing and
 * reading to the Widevine callbacks, which are its only content.
 */
package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable

internal data class DrmCallbacks(
    val widevine: WidevineCallbacks
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        widevine.writeToParcel(parcel, flags)
    }

    class DrmCallbacksCreator : Parcelable.Creator<DrmCallbacks> {
        override fun createFromParcel(parcel: Parcel): DrmCallbacks {
            // Reads from the current parcel position, matching writeToParcel, which writes nothing
            // before the Widevine data.
            return DrmCallbacks(
                widevine = WidevineCallbacks.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DrmCallbacks?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrmCallbacks> = DrmCallbacksCreator()
    }
}
