/*
 * Turns download notifications into offline DRM license updates, running each update as a worker
 * posted to an IO handler. configure must be called before any update is enqueued, because the
 * handler, user agent and error callback are lateinit and reading them earlier throws. One shared
 * listener receives the outcome of every worker. Success is only logged, while a failure is mapped
 * to an error code with message arguments and passed to the callback. A flag checked at both entry
 * points can switch updates off.
 */
package com.bitmovin.player.offlinedrm

import android.os.Handler
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.offline.OfflineContent
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.util.Log
import java.io.IOException

class DownloadLicenseUpdater {
    private lateinit var ioHandler: Handler

    private lateinit var userAgent: String
    private lateinit var errorCallback: (String, ErrorCode, Array<String>) -> Unit

    /**
     * When true, both download entry points return without enqueuing anything; workers already
     * posted still run.
     */
    private var updatesDisabled = false;

    private val drmListener = object : LicenseUpdateWorker.Listener {
        override fun onLicenseUpdated(contentId: String, updated: Boolean) {
            Log.d("Bitmovin", "Finished DRM update for $contentId")
        }

        override fun onLicenseUpdateFailed(contentId: String, exception: Exception) {
            // DrmSessionException is matched before IOException, so a session error is never
            // reported as a file access error. For example, an IOException with message "x" yields
            // FileAccessDenied with ["x"], while unsupported DRM and unknown exceptions carry no
            // message arguments.
            val (errorCode, messageArgs) = when (exception) {
                is DrmSession.DrmSessionException -> SourceErrorCode.DrmGeneral to arrayOf(exception.message.orEmpty())
                is IOException -> OfflineErrorCode.FileAccessDenied to arrayOf(exception.message.orEmpty())
                is UnsupportedDrmException -> SourceErrorCode.DrmUnsupported to emptyArray<String>()
                else -> PlayerErrorCode.General to emptyArray<String>()
            }

            errorCallback(contentId, errorCode, messageArgs)
        }
    }

    /**
     * Unlike onDownloadCompleted, this enqueues for any download state, so each call can start
     * another worker.
     */
    fun onDownloadUpdated(offlineContent: OfflineContent, download: Download) {
        if (updatesDisabled) {
            return
        }

        enqueueLicenseUpdate(offlineContent, download.request.streamKeys)
    }

    fun setUpdatesDisabled(disabled: Boolean) {
        updatesDisabled = disabled;
    }

    fun configure(
        ioHandler: Handler,
        userAgent: String,
        errorCallback: (String, ErrorCode, Array<String>) -> Unit,
    ) {
        this.ioHandler = ioHandler
        this.userAgent = userAgent
        this.errorCallback = errorCallback
    }

    fun onDownloadCompleted(offlineContent: OfflineContent, download: Download) {
        if (updatesDisabled) {
            return
        }

        // Only completed downloads are enqueued here; downloads in any other state are ignored.
        if (download.state == Download.STATE_COMPLETED) {
            enqueueLicenseUpdate(offlineContent, download.request.streamKeys)
        }
    }

    /**
     * Enqueues a license update for the given [streamKeys] on the IO handler.
     */
    private fun enqueueLicenseUpdate(
        offlineContent: OfflineContent,
        streamKeys: List<StreamKey>,
    ) {
        // Each call builds a fresh worker from the request's stream keys. The listener must be set
        // before posting, or the outcome would go unreported.
        val licenseUpdater =
            LicenseUpdateWorkerFactory.create(offlineContent, userAgent, streamKeys)
        licenseUpdater.setListener(drmListener)

        // The worker runs on the handler's thread, not on the caller's.
        ioHandler.post(licenseUpdater)
    }
}
