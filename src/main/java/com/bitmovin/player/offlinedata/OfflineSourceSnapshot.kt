/*
 * Carries the fields of an OfflineSourceConfig through a parcel. create copies them from the
 * config, writeToParcel writes them, and the nested creator reads them back in the same order. The
 * two files travel as Java-serialized objects, and the callback goes through ParcelableAdapter.
 */
package com.bitmovin.player.offlinedata

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.util.ParcelableAdapter
import java.io.File

internal class OfflineSourceSnapshot(
    val drmId: ByteArray?,
    val cacheDirectory: File,
    val trackStateFile: File?,
    val restrictToOffline: Boolean,
    val resourceIdentifierCallback: ResourceIdentifierCallback?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(drmId)
        dest.writeSerializable(cacheDirectory)
        dest.writeSerializable(trackStateFile)
        // The boolean is stored as an int: 1 for true and 0 for false.
        dest.writeInt(if (restrictToOffline) 1 else 0)
        ParcelableAdapter.write(resourceIdentifierCallback, dest, flags)
    }

    class OfflineSourceSnapshotCreator : Parcelable.Creator<OfflineSourceSnapshot> {

        override fun createFromParcel(input: Parcel): OfflineSourceSnapshot {
            // The reads mirror the order of writeToParcel: byte array, cache directory, track
            // state file, flag, callback. A change in either order misreads every later field.
            return OfflineSourceSnapshot(
                drmId = input.createByteArray(),
                cacheDirectory = input.readSerializable() as File,
                trackStateFile = input.readSerializable() as File?,
                restrictToOffline = input.readInt() != 0,
                resourceIdentifierCallback = ParcelableAdapter.create(input),
            )
        }

        override fun newArray(size: Int): Array<OfflineSourceSnapshot?> {
            return arrayOfNulls(size)
        }
    }

    companion object OfflineSourceSnapshotFactory {

        /**
         * JvmField exposes CREATOR as a static field, which the Android parcel framework looks up
         * by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineSourceSnapshot> = OfflineSourceSnapshotCreator()

        fun create(config: OfflineSourceConfig): OfflineSourceSnapshot {
            return OfflineSourceSnapshot(
                drmId = config.drmId,
                cacheDirectory = config.cacheDirectory,
                trackStateFile = config.trackStateFile,
                restrictToOffline = config.isRestrictToOffline,
                resourceIdentifierCallback = config.resourceIdentifierCallback,
            )
        }
    }
}
