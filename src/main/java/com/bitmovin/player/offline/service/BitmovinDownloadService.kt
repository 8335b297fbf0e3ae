package com.bitmovin.player.offline.service

import com.google.android.exoplayer2.core.R
import com.google.android.exoplayer2.offline.DownloadService

/**
 * The download service that [DownloadServiceController] sends its commands to; the app subclasses it
 * and supplies the download manager and notification, which this service shows in the foreground.
 */
abstract class BitmovinDownloadService : DownloadService(
    FOREGROUND_NOTIFICATION_ID,
    DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    NOTIFICATION_CHANNEL_ID,
    R.string.exo_download_notification_channel_name,
    0,
) {
    companion object {
        const val FOREGROUND_NOTIFICATION_ID = 1
        const val NOTIFICATION_CHANNEL_ID = "download_channel"
    }
}
