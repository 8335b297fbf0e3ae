/*
 * Holds two optional Widevine DRM callbacks and makes them Parcelable so they can be marshalled
 * with stored offline content. Both are written through ParcelableAdapter in a fixed order, and
 * Creator reads them back in that same order.
 */
package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.drm.PrepareLicenseCallback
import com.bitmovin.player.api.drm.PrepareMessageCallback
import com.bitmovin.player.util.ParcelableAdapter

internal data class WidevineCallbacks(
    val prepareMessageCallback: PrepareMessageCallback?,
    val prepareLicenseCallback: PrepareLicenseCallback?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        ParcelableAdapter.write(prepareMessageCallback, out, flags)
        ParcelableAdapter.write(prepareLicenseCallback, out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidevineCallbacks> = Creator()
    }

    internal class Creator : Parcelable.Creator<WidevineCallbacks> {
        override fun createFromParcel(parcel: Parcel): WidevineCallbacks {
            // The reads must follow the order used in writeToParcel, message callback first;
            // swapping them would misassign values or throw ClassCastException.
            return WidevineCallbacks(
                ParcelableAdapter.create(parcel) as PrepareMessageCallback?,
                ParcelableAdapter.create(parcel) as PrepareLicenseCallback?
            )
        }

        override fun newArray(size: Int): Array<WidevineCallbacks?> {
            return arrayOfNulls(size)
        }
    }
}
