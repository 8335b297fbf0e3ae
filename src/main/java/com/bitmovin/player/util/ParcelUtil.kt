/*
 * Converts a Parcelable to a byte array and back through a pooled Parcel, which is recycled in
 * finally so it is returned even when writing or reading throws.
 */
package com.bitmovin.player.util

import android.os.Parcel
import android.os.Parcelable

/**
 * Turns a [Parcelable] into bytes and back.
 */
internal object ParcelUtil {
    fun marshall(parcelable: Parcelable): ByteArray {
        val parcel = Parcel.obtain()
        try {
            parcelable.writeToParcel(parcel, 0)
            return parcel.marshall()
        } finally {
            parcel.recycle()
        }
    }

    fun <T> unmarshall(bytes: ByteArray, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the read position at the end of the data; without rewinding,
            // createFromParcel would find nothing to read.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
