/*
 * Decodes an OfflineContent from a parcel field by field, in the order it was written: the source
 * config and its nested records, then the content ID, the root folder and an optional resource
 * identifier callback. A nested record may start with its class name, which assertRecordClass
 * consumes when it is there. A nullable value is preceded by an int presence flag. The flag passed
 * in chooses between the current and the legacy source options layout.
 */
package com.bitmovin.player.offlinedata

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.media.LabelingConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.api.vr.VrConfig
import com.bitmovin.player.api.vr.VrContentType
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.parcel.ParcelCreators
import com.bitmovin.player.util.AndroidVersion

internal fun readOfflineContent(parcel: Parcel, useLegacySourceOptionsFormat: Boolean): OfflineContent {
    return readOfflineContentFields(parcel, useLegacySourceOptionsFormat)
}

private fun readOfflineContentFields(parcel: Parcel, useLegacySourceOptionsFormat: Boolean): OfflineContent {
    val sourceConfig = readSourceConfig(parcel, useLegacySourceOptionsFormat)
    // The !! makes a missing content ID or root folder throw, and any exception here makes
    // OfflineContentCreator retry with the legacy layout.
    val contentId = parcel.readString()!!
    val rootFolder = parcel.readString()!!
    val identifierCallback = readParcelableCompat<ResourceIdentifierCallback>(parcel)
    return OfflineContent.create(contentId, rootFolder, sourceConfig, identifierCallback)
}

private fun readSourceConfig(parcel: Parcel, useLegacySourceOptionsStyle: Boolean): SourceConfig {
    assertRecordClass<SourceConfig>(parcel)
    // Arguments are read in the order they appear, so this argument order is the parcel layout,
    // and reordering them misreads stored data. The boolean is an int where any non-zero value
    // means true.
    return SourceConfig(
        parcel.readString()!!,
        readSourceType(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        readSubtitleTracks(parcel),
        readParcelableCompat<ThumbnailTrack>(parcel),
        readParcelableCompat<DrmConfig>(parcel),
        readLabelingConfig(parcel),
        readVrConfig(parcel),
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        if (!useLegacySourceOptionsStyle) readSourceOptions(parcel) else readLegacySourceOptions(parcel),
        readStringMap(parcel),
    )
}

private fun readSourceType(parcel: Parcel): SourceType {
    assertRecordClass<SourceType>(parcel)
    // valueOf throws for a name that is not a SourceType constant.
    return SourceType.valueOf(parcel.readString()!!)
}

private fun readSourceOptions(parcel: Parcel): SourceOptions {
    assertRecordClass<SourceOptions>(parcel)
    return SourceOptions(
        parcel.readNullableValue { readDouble() },
        parcel.readNullableValue { TimelineReferencePoint.valueOf(readString()!!) },
    )
}

/**
 * Reads [SourceOptions] in the legacy format, where no class name precedes it
 * and the start offset is always present.
 */
private fun readLegacySourceOptions(parcel: Parcel): SourceOptions {
    return SourceOptions(
        parcel.readDouble(),
        parcel.readNullableValue { TimelineReferencePoint.valueOf(readString()!!) },
    )
}

private fun readVrConfig(parcel: Parcel): VrConfig {
    assertRecordClass<VrConfig>(parcel)
    return VrConfig(
        readParcelableCompat<VrContentType>(parcel),
        parcel.readInt() != 0,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        ParcelCreators.getVrViewingWindowConfigCreator().createFromParcel(parcel),
    )
}

private fun readSubtitleTracks(parcel: Parcel): List<SubtitleTrack> {
    // The count comes first, and a count of zero yields an empty list. Each track after it must be
    // non-null, or the read throws.
    val size = parcel.readInt()
    val tracks = ArrayList<SubtitleTrack>()
    repeat(size) {
        tracks.add(readParcelableCompat<SubtitleTrack>(parcel)!!)
    }
    return tracks
}

private fun readLabelingConfig(parcel: Parcel): LabelingConfig {
    assertRecordClass<LabelingConfig>(parcel)
    // Only the optional class name is consumed and no fields are read, so a default LabelingConfig
    // is returned.
    return LabelingConfig()
}

private fun readStringMap(parcel: Parcel): Map<String, String>? {
    // Example: flag 1, count 2, then k1, v1, k2, v2 gives {k1=v1, k2=v2} in that order, while flag
    // 0 gives null. A repeated key keeps its last value.
    return parcel.readNullableValue {
        val map = LinkedHashMap<String, String>()
        repeat(readInt()) {
            val key = readString()!!
            val value = readString()!!
            map[key] = value
        }
        map
    }
}

// Consumes the class name written before a record if it is present, otherwise rewinds the parcel.
private inline fun <reified T> assertRecordClass(parcel: Parcel) {
    val pos = parcel.dataPosition()
    val name = parcel.readString()
    // A mismatch is not an error, because the record may have been written without its name.
    if (name != T::class.java.name) {
        parcel.setDataPosition(pos)
    }
}

// Uses the type-safe overload on Android 13 (API 33) and newer.
private inline fun <reified T : Parcelable> readParcelableCompat(parcel: Parcel): T? {
    // The class loader of T resolves the stored class.
    val classLoader = T::class.java.classLoader
    return if (AndroidVersion.sdkInt >= 33) {
        parcel.readParcelable(classLoader, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        parcel.readParcelable<T>(classLoader)
    }
}

private fun <T> Parcel.readNullableValue(block: Parcel.() -> T): T? {
    // Any non-zero flag counts as present; zero returns null without running block.
    val hasValue = readInt() != 0
    return if (hasValue) block() else null
}
