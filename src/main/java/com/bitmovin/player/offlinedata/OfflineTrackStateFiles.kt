package com.bitmovin.player.offlinedata

import com.bitmovin.player.api.offline.OfflineSourceConfig
import java.io.File

/**
 * Exposes the track state file as a static method for Java callers.
 */
object OfflineTrackStateFiles {

    /**
     * The track state file from an [OfflineSourceConfig].
     */
    @JvmStatic
    fun OfflineSourceConfig.getTrackStateFile(): File {
        return trackStateFile
    }
}
