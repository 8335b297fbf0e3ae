/*
 * Receives a download's progress, state changes and errors; DownloadManager calls
 * onOptionsRequested once the track options are ready.
 */
package com.bitmovin.player.download

import com.bitmovin.player.api.deficiency.OfflineErrorCode

internal interface DownloadListener {
    fun onProgress(progress: Float)

    fun onResumed()

    fun onOptionsRequested()

    fun onRetry()

    fun onSuspended()

    fun onError(code: OfflineErrorCode, message: String?, exception: Exception?)
}
