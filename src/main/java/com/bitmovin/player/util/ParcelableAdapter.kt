/*
 * Writes a Parcelable, or null, to a Parcel and reads it back with this class's class loader.
 */
package com.bitmovin.player.util

import android.os.Parcel
import android.os.Parcelable

/**
 * Writes a value that may be [Parcelable]; anything else is written as null.
 */
internal object ParcelableAdapter {
    fun write(value: Any?, parcel: Parcel, flags: Int) {
        parcel.writeParcelable(value as? Parcelable, flags)
    }

    /**
     * The cast to T is unchecked, so T must match the type that was written; an entry written as
     * null reads back as null.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> create(parcel: Parcel): T? = parcel.readParcelable<Parcelable>(ParcelableAdapter::class.java.classLoader) as T?
}
