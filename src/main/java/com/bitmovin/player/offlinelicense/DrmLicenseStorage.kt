/*
 * Persists and loads an offline licence's key set id, one file per licence.
 */
package com.bitmovin.player.offlinelicense

import java.io.File

/**
 * The key set id of an offline DRM licence, stored as the bytes of [file].
 */
internal class DrmLicenseStorage(private val file: File) {
    fun readKeySetId(): ByteArray? = if (file.exists()) file.readBytes() else null

    fun writeKeySetId(keySetId: ByteArray) {
        // Missing folders are created first, so the write does not fail for a new content folder.
        file.parentFile?.mkdirs()
        file.writeBytes(keySetId)
    }

    fun remove() {
        file.delete()
    }
}

internal object DrmLicenseLoader {
    fun load(file: File) = DrmLicenseStorage(file)
}
