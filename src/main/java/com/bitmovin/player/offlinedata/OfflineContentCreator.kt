/*
 * Rebuilds OfflineContent from a parcel: it reads the current layout first, and on any exception
 * it retries with the legacy source options layout.
 */
package com.bitmovin.player.offlinedata

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.offline.OfflineContent

internal object OfflineContentCreator : Parcelable.Creator<OfflineContent> {

    override fun createFromParcel(input: Parcel): OfflineContent {
        val pos = input.dataPosition()
        return try {
            readOfflineContent(input, false)
        } catch (e: Exception) {
            // Rewinds so the retry rereads the record from its start.
            input.setDataPosition(pos)
            readOfflineContent(input, true)
        }
    }

    override fun newArray(size: Int): Array<OfflineContent?> = arrayOfNulls(size)
}
