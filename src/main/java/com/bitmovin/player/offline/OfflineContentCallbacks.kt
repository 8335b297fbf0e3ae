/*
 * Parcels the offline content callbacks as an optional resource identifier callback followed by
 * the DRM callbacks written inline. Reading must consume fields in the same order writeToParcel
 * writes them, since the DRM part has no framing of its own.
 */
package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.offline.ResourceIdentifierCallback

internal data class OfflineContentCallbacks(
    val resourceIdentifierCallback: ResourceIdentifierCallback?,
    val drmCallbacks: DrmCallbacks
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable also records the concrete class, or a null marker when the callback is
        // absent.
        parcel.writeParcelable(resourceIdentifierCallback, flags)
        drmCallbacks.writeToParcel(parcel, flags)
    }

    class OfflineContentCallbacksCreator : Parcelable.Creator<OfflineContentCallbacks> {
        override fun createFromParcel(parcel: Parcel): OfflineContentCallbacks {
            // The class loader lets the recorded class be resolved when reading.
            return OfflineContentCallbacks(
                resourceIdentifierCallback = parcel
                    .readParcelable(OfflineContentCallbacks::class.java.classLoader),
                drmCallbacks = DrmCallbacks.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OfflineContentCallbacks?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineContentCallbacks> = OfflineContentCallbacksCreator()
    }
}
