/*
 * Describes a subtitle track and lets it travel through an Android Parcel. writeToParcel flattens
 * the fields into a string list, a boolean array and a second string list of role triples. CREATOR
 * reads them back in the same order, so the writer and the reader must change together.
 */
package com.bitmovin.player.api.media.subtitle

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.Track

data class SubtitleTrack(
    val url: String? = null,
    val mimeType: String? = null,
    override val id: String,
    val isDefault: Boolean = false,
    val label: String? = null,
    val language: String? = null,
    @get:JvmName("getForced")
    val isForced: Boolean = false,
    val roles: List<MediaTrackRole> = emptyList(),
) : Track, Parcelable {
    /**
     * The property getter is renamed to getForced because a property named isForced would
     * otherwise compile to an isForced() getter that clashes with this function. Java callers
     * therefore get both getForced() and isForced().
     */
    fun isForced(): Boolean = isForced

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order is url, mimeType, id, label, language; createFromParcel reads them by index 0 to
        // 4, so inserting a field here shifts every index.
        dest.writeStringList(listOf(url, mimeType, id, label, language))
        // Index 0 is isDefault and index 1 is isForced.
        dest.writeBooleanArray(booleanArrayOf(isDefault, isForced))
        // Each role becomes three consecutive strings, so two roles write six entries and an empty
        // list writes none.
        dest.writeStringList(roles.flatMap { listOf(it.schemeIdUri, it.value, it.id) })
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubtitleTrack> {
            override fun createFromParcel(source: Parcel): SubtitleTrack {
                val s = source.createStringArrayList()!!
                val flags = source.createBooleanArray()!!
                // chunked(3) rebuilds the triples: six strings give two roles. A null list becomes
                // no roles, and a null schemeIdUri throws.
                val roles = source.createStringArrayList().orEmpty().chunked(3)
                    .map { MediaTrackRole(it[0]!!, it[1], it[2]) }
                // id at index 2 must be non-null; the two booleans fill the positional isDefault
                // and isForced parameters.
                return SubtitleTrack(s[0], s[1], s[2]!!, flags[0], s[3], s[4], flags[1], roles)
            }

            override fun newArray(size: Int) = arrayOfNulls<SubtitleTrack>(size)
        }
    }
}

/**
 * Selects and removes the subtitle tracks of a source.
 */
interface SubtitleTrackController
