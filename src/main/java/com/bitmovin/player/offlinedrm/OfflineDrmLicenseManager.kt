/*
 * Manages the offline DRM license of one piece of offline content: it queries the remaining
 * duration, releases the license and refreshes it in the background. Public operations lock on the
 * instance and throw IllegalStateException once release has run. Refreshes run as coroutines in a
 * scope owned by this object, with the blocking worker moved to the IO dispatcher, and each new
 * refresh cancels the previous one. A change reaches the caller through the listener, and a
 * failure is emitted as OfflineEvent.Error. release cancels the scope and drops the context and
 * listener, so no later listener callbacks arrive.
 */
package com.bitmovin.player.offlinedrm

import android.content.Context
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.exception.DrmSessionException
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.api.event.OfflineEvent
import com.bitmovin.player.api.offline.DrmLicenseInformation
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.events.OfflineEventEmitter
import com.bitmovin.player.offlinelicense.DrmLicenseLoader
import com.bitmovin.player.offlinelicense.DrmLicenseStorage
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offlinedata.dataFile
import com.bitmovin.player.offlinedata.drmFile
import com.bitmovin.player.errors.ErrorMessageProvider
import com.bitmovin.player.util.AndroidVersion
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.drmsession.DrmSessionHelper
import com.google.android.exoplayer2.drm.DrmSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.coroutineContext

internal class OfflineDrmLicenseManager(
    private val offlineContent: OfflineContent,
    private var listener: OfflineContentManagerListener?,
    private val eventEmitter: OfflineEventEmitter,
    context: Context,
    private val networkConnectionStateProvider: NetworkStateProvider,
    private val scopeProvider: ScopeProvider,
) : DrmLicenseManager {
    private var isReleased = false
    /**
     * The application context is held and set to null on release, after which the context getter
     * throws with the released-state message.
     */
    private var appContext: Context? = context.applicationContext
    private val context: Context
        get() = appContext
            ?: throw IllegalStateException(INVALID_STATE_ERROR_MESSAGE)

    /**
     * Computed once at construction, while the context is still set.
     */
    private val userAgent = AndroidVersion.getUserAgent(this.context)

    private val coroutineScope = scopeProvider.createScope("OfflineDrmLicenseManager")
    /**
     * The most recently launched refresh, replaced by each updateLicenses call.
     */
    private var licenseJob: Job? = null

    private fun notifyLicenseUpdated() {
        listener?.onDrmLicenseUpdated(offlineContent.sourceConfig)
    }

    /**
     * If this [OfflineDrmLicenseManager] has been released, this does nothing.
     * Otherwise, it calls [notifyLicenseUpdated].
     */
    private fun notifyLicenseUpdatedIfActive() {
        // Guards against a refresh that completes after release.
        if (isReleased) return
        notifyLicenseUpdated()
    }

    @Throws(IllegalStateException::class)
    private fun checkNotReleased() {
        check(!isReleased) { INVALID_STATE_ERROR_MESSAGE }
    }

    @Throws(IOException::class, UnsupportedDrmException::class, DrmSessionException::class)
    override fun getRemainingOfflineLicenseDuration(): DrmLicenseInformation {
        synchronized(this) {
            checkNotReleased()

            val drmStorage = DrmLicenseStorage(offlineContent.drmFile)
            // The monitor is reentrant, so the nested synchronized block in fetchLicenseDuration
            // does not block. A missing key set id yields a zero duration rather than an error.
            return fetchLicenseDuration(drmStorage.readKeySetId())
        }
    }

    /**
     * Calling release a second time throws, because checkNotReleased runs first.
     */
    override fun release() {
        synchronized(this) {
            checkNotReleased()

            isReleased = true

            // Cancelling the scope stops a running refresh, and its caught errors then fail
            // ensureActive and are not emitted.
            coroutineScope.cancel()
            appContext = null
            listener = null
        }
    }

    override fun releaseLicense() {
        synchronized(this) {
            checkNotReleased()

            try {
                val storage = DrmLicenseLoader.load(offlineContent.drmFile)
                // With no stored key set id there is nothing to release, so this returns without
                // notifying the listener.
                val drmId = storage.readKeySetId() ?: run {
                    return
                }

                val drmConfig = offlineContent.sourceConfig.drmConfig
                // Without a DRM config the license cannot be released, so DrmUnsupported is
                // emitted and the stored id is kept.
                if (drmConfig == null) {
                    val errorCode = OfflineErrorCode.DrmUnsupported
                    val errorMessage = ErrorMessageProvider.getMessage(context, errorCode)
                    eventEmitter.emit(OfflineEvent.Error(errorCode, errorMessage))
                    return
                }

                // A failed release through the session helper is only logged. The stored key set
                // id is still removed and the listener notified in either case.
                try {
                    DrmSessionHelper.releaseLicense(drmId, drmConfig, userAgent)
                } catch (exception: DrmSession.DrmSessionException) {
                    Logger.getInstance().debug(DrmSessionHelper.TAG, exception)
                    exception.printStackTrace()
                }
                storage.remove()
                notifyLicenseUpdated()
            } catch (exception: com.google.android.exoplayer2.drm.UnsupportedDrmException) {
                val errorCode = OfflineErrorCode.DrmGeneral
                val errorMessage = ErrorMessageProvider.getMessage(context, errorCode, exception.message.orEmpty())
                eventEmitter.emit(OfflineEvent.Error(errorCode, errorMessage, exception))
            } catch (exception: IOException) {
                val errorCode = OfflineErrorCode.FileAccessDenied
                // The message names the content's data file path, not the DRM file.
                val contentDataPath = offlineContent.dataFile.path
                val errorMessage = ErrorMessageProvider.getMessage(context, errorCode, contentDataPath)
                eventEmitter.emit(OfflineEvent.Error(errorCode, errorMessage))
            }
        }
    }

    private suspend fun updateLicense(force: Boolean) {
        try {
            // The worker blocks, so it runs on the IO dispatcher while the launching coroutine
            // suspends.
            val updated = withContext(scopeProvider.dispatchers.io) {
                LicenseUpdateWorker(offlineContent, userAgent, force, null).update()
            }
            // The listener is told only when the worker reports a change.
            if (updated) {
                notifyLicenseUpdatedIfActive()
            }
        } catch (exception: InterruptedException) {
            // An interrupted worker is swallowed without an error event.
            exception.printStackTrace()
        } catch (exception: DrmSession.DrmSessionException) {
            // Errors of a cancelled update are not reported.
            coroutineContext.ensureActive()
            val errorCode = OfflineErrorCode.DrmGeneral
            val errorMessage = ErrorMessageProvider.getMessage(context, errorCode, exception.message.orEmpty())
            eventEmitter.emit(OfflineEvent.Error(errorCode, errorMessage, exception))
        } catch (exception: IOException) {
            coroutineContext.ensureActive()
            val errorCode = OfflineErrorCode.FileAccessDenied
            val contentDataPath = offlineContent.dataFile.path
            val errorMessage = ErrorMessageProvider.getMessage(context, errorCode, contentDataPath)
            eventEmitter.emit(OfflineEvent.Error(errorCode, errorMessage))
        } catch (exception: com.google.android.exoplayer2.drm.UnsupportedDrmException) {
            coroutineContext.ensureActive()
            val errorCode = OfflineErrorCode.DrmUnsupported
            val errorMessage = ErrorMessageProvider.getMessage(context, errorCode)
            eventEmitter.emit(OfflineEvent.Error(errorCode, errorMessage, exception))
        }
    }

    @Throws(NoConnectionException::class)
    override fun updateLicenses(force: Boolean) = synchronized(this) {
        checkNotReleased()

        // The check runs up front, so the caller gets a synchronous NoConnectionException instead
        // of an asynchronous error event.
        if (!networkConnectionStateProvider.isConnected()) {
            throw NoConnectionException("No network connection available")
        }

        // Cancelling the earlier job keeps one active refresh per manager. cancel does not wait,
        // so the earlier worker's blocking call may still finish.
        licenseJob?.cancel()
        licenseJob = coroutineScope.launch { updateLicense(force) }
    }

    @Throws(UnsupportedDrmException::class, DrmSessionException::class)
    fun fetchLicenseDuration(drmId: ByteArray?): DrmLicenseInformation {
        synchronized(this) {
            checkNotReleased()

            try {
                val drmConfig = offlineContent.sourceConfig.drmConfig
                    ?: throw UnsupportedDrmException("Only Widevine DRM protection is supported")

                // The DRM config is checked before the id, so a missing config throws even when no
                // license is stored. A null id returns (0, 0) without any query.
                if (drmId == null) {
                    return DrmLicenseInformation(0L, 0L)
                }

                val result = DrmSessionHelper.queryLicenseDuration(
                    drmId,
                    drmConfig.licenseUrl,
                    userAgent,
                )

                // The two values of the helper's result fill the two fields in order.
                return DrmLicenseInformation(result.first, result.second)
            } catch (exception: DrmSession.DrmSessionException) {
                // Library exceptions are rethrown as the player's own types, keeping only their
                // cause.
                throw DrmSessionException(exception.cause)
            } catch (exception: com.google.android.exoplayer2.drm.UnsupportedDrmException) {
                throw UnsupportedDrmException(exception.cause)
            }
        }
    }

    private companion object {
        const val INVALID_STATE_ERROR_MESSAGE = "You must not use the OfflineContentManager after it has been released."
    }
}
