package com.bitmovin.player.offline.service

import com.google.android.exoplayer2.offline.DownloadService

/**
 * The download service that [DownloadServiceController] sends its commands to; the app subclasses it
 * and supplies the download manager and notification.
 */
abstract class BitmovinDownloadService : DownloadService(FOREGROUND_NOTIFICATION_ID_NONE)
