/*
 * Hands out Parcelable creators that rebuild offline callbacks and VR viewing window configs from
 * parcels.
 */
package com.bitmovin.player.parcel

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.vr.VrViewingWindowConfig
import com.bitmovin.player.offline.OfflineContentCallbacks

/**
 * Creators for the parcel forms of stored offline data.
 */
internal object ParcelCreators {
    fun getOfflineContentCallbacksCreator(): Parcelable.Creator<OfflineContentCallbacks> = OfflineContentCallbacks.CREATOR

    /**
     * Reads maxPitch, maxYaw, minPitch and minYaw, in that order.
     */
    fun getVrViewingWindowConfigCreator(): Parcelable.Creator<VrViewingWindowConfig> = VrViewingWindowConfigCreator

    private object VrViewingWindowConfigCreator : Parcelable.Creator<VrViewingWindowConfig> {
        /**
         * The four doubles go to the constructor in read order, so the writer, this reader and the
         * constructor's parameter order must all agree.
         */
        override fun createFromParcel(parcel: Parcel) =
            VrViewingWindowConfig(parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble())

        /**
         * Entries start as null, as Parcelable.Creator.newArray requires.
         */
        override fun newArray(size: Int) = arrayOfNulls<VrViewingWindowConfig>(size)
    }
}
