/*
 * Extends an ExoPlayer StreamKey with a track type, which is parceled after the base fields.
 * Equality ignores trackType.
 */
package com.bitmovin.player.offlinedata

import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.offline.StreamKey

internal class TrackStreamKey(period: Int, groupIndex: Int, streamIndex: Int, val trackType: Int) :
    StreamKey(period, groupIndex, streamIndex) {

    /**
     * Any StreamKey with the same period, group and stream indices counts as equal, including a
     * plain StreamKey.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else {
            if (other !is StreamKey) {
                return false
            }
            return this.periodIndex == other.periodIndex &&
                this.groupIndex == other.groupIndex &&
                this.streamIndex == other.streamIndex
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(trackType)
    }

    /**
     * Reads four ints: the three base indices first, then the trackType that writeToParcel appends
     * last.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TrackStreamKey> = object : Parcelable.Creator<TrackStreamKey> {

            override fun createFromParcel(parcel: Parcel): TrackStreamKey {
                return TrackStreamKey(parcel)
            }

            override fun newArray(size: Int): Array<TrackStreamKey?> {
                return arrayOfNulls(size)
            }
        }
    }
}
