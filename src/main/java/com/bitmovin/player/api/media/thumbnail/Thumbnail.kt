/*
 * Defines a thumbnail as a region of an image shown over a time span, and a thumbnail track that
 * can be parcelled. The track writes url, id and a 1-or-0 flag, and CREATOR reads them in that
 * order.
 */
package com.bitmovin.player.api.media.thumbnail

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A thumbnail: the region ([x], [y], [width], [height]) of the image at [uri] shown from
 * [start] to [end] seconds.
 */
data class Thumbnail(
    val start: Double,
    val end: Double,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val uri: Uri,
    val text: String,
)

/**
 * A WebVTT thumbnail track.
 */
data class ThumbnailTrack @JvmOverloads constructor(
    val url: String,
    val id: String = url,
    val isDefault: Boolean = false,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * id defaults to url only in the constructor, so both are written even when equal and the
     * reader never has to reapply that default.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(id)
        // Stored as an int because the reader turns any non-zero value back into true.
        dest.writeInt(if (isDefault) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThumbnailTrack> {
            override fun createFromParcel(source: Parcel) =
                ThumbnailTrack(source.readString()!!, source.readString()!!, source.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<ThumbnailTrack>(size)
        }
    }
}
