/*
 * Derives each on-disk location of an offline content from its root folder and content ID. The
 * content directory is rootFolder/contentID, and every file and the thumbnail directory sit under
 * it. Example: root /a and ID x give /a/x/state for stateFile and /a/x/thumb/thumb.vtt for
 * thumbnailVttFile. JvmName fixes the getter names seen from Java.
 */
package com.bitmovin.player.offlinedata

import com.bitmovin.player.offline.OfflineContent
import java.io.File

val OfflineContent.dataFile: File
    @JvmName("getDataFile") get() = File(contentPath, "data")

val OfflineContent.wctnFile: File
    @JvmName("getWctnFile") get() = File(contentPath, ".wctn")

val OfflineContent.ctnFile: File
    @JvmName("getCtnFile") get() = File(contentPath, ".ctn")

val OfflineContent.contentDataFile: File
    @JvmName("getContentDataFile") get() = File(contentPath, "$contentID-data")

val OfflineContent.stateFile: File
    @JvmName("getStateFile") get() = File(contentPath, "state")

val OfflineContent.drmFile: File
    @JvmName("getDrmFile") get() = File(contentPath, ".drm")

val OfflineContent.contentPath: String
    @JvmName("getContentPath") get() = File(rootFolder, contentID).path

val OfflineContent.thumbnailDir: File
    @JvmName("getThumbnailDir") get() = File(contentPath, "thumb")

val OfflineContent.thumbnailVttFile: File
    @JvmName("getThumbnailVttFile") get() = File(thumbnailDir, "thumb.vtt")
