package com.bitmovin.player.offlinedrm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.exception.DrmLicenseKeyExpiredException
import com.bitmovin.player.api.deficiency.exception.DrmSessionException
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.api.event.OfflineEvent
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.offline.DrmLicenseInformation
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.events.OfflineEventEmitter
import com.bitmovin.player.download.DownloadListener
import com.bitmovin.player.download.DownloadManager
import com.bitmovin.player.offlinelicense.DrmLicenseLoader
import com.bitmovin.player.options.OfflineOptionMapper
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.bitmovin.player.offline.service.DownloadServiceController
import com.bitmovin.player.offlinedata.OfflineDownloadFactory
import com.bitmovin.player.offlinedata.contentDataFile
import com.bitmovin.player.offlinedata.contentPath
import com.bitmovin.player.offlinedata.dataFile
import com.bitmovin.player.offlinedata.drmFile
import com.bitmovin.player.offlinedata.thumbnailVttFile
import com.bitmovin.player.trackstate.ThumbnailSource
import com.bitmovin.player.persistence.createTrackStateReader
import com.bitmovin.player.errors.ErrorMessageProvider
import com.bitmovin.player.util.AndroidVersion
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.offline.Download

import java.io.File
import java.io.IOException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Default implementation of the OfflineContentManager.
 *
 * @param offlineContent The offlineContent for this manager
 * @param listener The listener that notifies the listening object about results of calls
 * @param eventEmitter An event emitter that can be used to send or forward offline events
 */
internal class DefaultOfflineContentManager(
    private val offlineContent: OfflineContent,
    private var listener: OfflineContentManagerListener?,
    private val eventEmitter: OfflineEventEmitter,
    context: Context,
    private val downloadServiceClass: Class<out BitmovinDownloadService>,
    private val networkConnectionStateProvider: NetworkStateProvider,
    private val getRemainingLicenseDuration: (ByteArray) -> DrmLicenseInformation,
    private val scopeProvider: ScopeProvider
) : OfflineContentManager {

    /**
     * The application context is kept to avoid holding an activity; it is nulled on release so
     * later use fails fast.
     */
    private var context: Context? = context.applicationContext

    /**
     * Evaluated during construction, after the context field above has been set.
     */
    private val contentId: String = AndroidVersion.createContentId(requireContext())

    private val downloadManager: DownloadManager = OfflineDownloadFactory.create(
        offlineContent, contentId, context
    )

    private var released = false

    /**
     * Created in the constructor and cancelled only by release; the manager cannot be reused
     * afterwards.
     */
    private val scope: CoroutineScope = scopeProvider.createScope(LOG_TAG)

    private var optionsJob: Job? = null
    private var processJob: Job? = null

    private val downloadListener: DownloadListener = object : DownloadListener {
        override fun onProgress(progress: Float) {
            if (released) return

            notifyProgress(progress)
        }

        override fun onResumed() {
            if (released) return

            notifyResumed()
        }

        override fun onOptionsRequested() {
            if (released) return

            getOptions()
        }

        override fun onRetry() {
            if (released) return

            // A retry replaces any pending completion wait, so only one onCompleted is delivered
            // per retry sequence.
            processJob?.cancel()
            processJob = scope.launch {
                val options = waitForOptions()

                // Reports completion with null options when the download manager failed.
                notifyCompleted(options)
            }
        }

        override fun onSuspended() {
            if (released) return

            notifySuspended()
        }

        override fun onError(code: OfflineErrorCode, message: String?, exception: Exception?) {
            if (released) return

            val errorMessage = ErrorMessageProvider.getMessage(requireContext(), code, message ?: "")
            sendErrorEvent(code, errorMessage, exception)
        }
    }

    // Listens to error broadcasts for this content
    private val errorReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (released) return

            if ("com.bitmovin.player.callback.error" != intent.action) {
                return // Ignore other actions.
            }

            // Broadcasts carry the content ID, and only those matching this content are handled;
            // missing extras or an error code of -1 are dropped.
            val contentId = intent.getStringExtra("callback_source") ?: return
            if (contentId != offlineContent.contentID) {
                return // This callback doesn't belong to this offline content.
            }

            val codeValue = intent.getIntExtra("error_code", -1)
            if (codeValue == -1) return

            val message = intent.getStringExtra("error_message") ?: return

            // Assumes any code other than -1 maps to a known OfflineErrorCode; an unknown value
            // throws here.
            val code = OfflineErrorCode.fromValue(codeValue)!!

            eventEmitter.emit(OfflineEvent.Error(code, message))
        }
    }

    init {
        // The listener is attached before the receiver is registered, and both are detached in
        // release.
        downloadManager.setListener(downloadListener)

        LocalBroadcastManager.getInstance(context)
            .registerReceiver(errorReceiver, IntentFilter("com.bitmovin.player.callback.error"))
    }

    /**
     * Deletes everything from this offline session. The content pointed to by this offline session should no
     * longer be used.
     */
    @Synchronized
    override fun deleteAll() {
        ensureNotReleased()

        DownloadServiceController.removeDownloads(
            requireContext(),
            downloadServiceClass,
            offlineContent,
            true
        )
    }

    /**
     * Retrieves an OfflineSourceConfig with its offline manifest included.
     * Can be supplied to the player to load offline data. Returns null if nothing has been downloaded.
     */
    @Synchronized
    @Throws(DrmLicenseKeyExpiredException::class, IOException::class)
    override fun getOfflineSourceConfig(): OfflineSourceConfig? {
        return buildOfflineSourceConfig(true)
    }

    /**
     * Get the options that are available for this content. When they are known, the
     * OfflineContentManagerListener.onOptionsAvailable method is called with the complete set of
     * OfflineContentOptions.
     */
    @Synchronized
    override fun getOptions() {
        ensureNotReleased()

        // Only the latest options request survives; an earlier one is cancelled before it can
        // notify.
        optionsJob?.cancel()
        optionsJob = scope.launch { fetchOptions() }
    }

    /**
     * Returns the current amount of storage used by this offline content item, in bytes.
     * This computes the size from the file system and blocks the calling thread.
     */
    override fun getUsedStorage(): Long {
        ensureNotReleased()

        return StorageCalculator.calculate(File(offlineContent.contentPath))
    }

    /**
     * Processes the provided offline content options. This will notify the listener's onCompleted method when
     * processing is finished.
     */
    @Synchronized
    @Throws(NoConnectionException::class)
    override fun process(offlineContentOptions: OfflineContentOptions) {
        ensureNotReleased()

        // Without a network only downloads are rejected; removals can still proceed offline.
        if (!networkConnectionStateProvider.isConnected()) {
            val entries = OfflineOptionMapper.toOptionEntries(offlineContentOptions)
            if (entries.any { x -> x.action == OfflineOptionEntryAction.Download }) {
                // Only cause an error if a download is requested
                throw NoConnectionException("No network connection available")
            }
        }

        // Additions are queued before removals for the same options set.
        val downloadRequestsToAdd = downloadManager.getDownloadRequests(offlineContentOptions)

        // Null or empty request lists are skipped so the download service is not started for
        // nothing.
        if (!downloadRequestsToAdd.isNullOrEmpty()) {
            DownloadServiceController.addDownloads(
                requireContext(),
                downloadServiceClass,
                downloadRequestsToAdd.toCollection(ArrayList()),
                offlineContent,
                true
            )
        }

        val removedIds = downloadManager.getRemovedIds(offlineContentOptions)
        if (!removedIds.isNullOrEmpty()) {
            DownloadServiceController.removeDownloads(
                requireContext(),
                downloadServiceClass,
                removedIds.toCollection(ArrayList()),
                offlineContent,
                true
            )
        }
    }

    /**
     * Cleans up used resources. This must be called after work with the manager is finished.
     */
    @Synchronized
    override fun release() {
        // A second release throws rather than being ignored.
        ensureNotReleased()

        // Detach all dependant objects
        released = true

        // Must run before the context is cleared, because requireContext throws once it is null.
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(errorReceiver)

        downloadManager.setListener(null)
        downloadManager.release()

        // Cancels options and retry jobs so their waits stop and they cannot notify after release.
        scope.cancel()

        context = null
        listener = null
    }

    /**
     * This will resume the download for this content, if it has been suspended.
     */
    @Synchronized
    override fun resume() {
        ensureNotReleased()

        DownloadServiceController.resumeDownloads(
            requireContext(),
            downloadServiceClass,
            offlineContent,
            true
        )
    }

    /**
     * This will suspend the download for this content, if it was started.
     */
    @Synchronized
    override fun suspend() {
        ensureNotReleased()

        DownloadServiceController.suspendDownloads(
            requireContext(),
            downloadServiceClass,
            offlineContent,
            true
        )
    }

    private fun notifyCompleted(options: OfflineContentOptions?) {
        listener?.onCompleted(offlineContent.sourceConfig, options)
    }

    private fun notifyProgress(progress: Float) {
        listener?.onProgress(offlineContent.sourceConfig, progress)
    }

    private fun notifyResumed() {
        listener?.onResumed(offlineContent.sourceConfig)
    }

    private fun notifySuspended() {
        listener?.onSuspended(offlineContent.sourceConfig)
    }

    private fun notifyOptionsAvailable(options: OfflineContentOptions) {
        listener?.onOptionsAvailable(offlineContent.sourceConfig, options)
    }

    /**
     * Creates and sends an error event with the specified [code], [message] and [exception].
     */
    private fun sendErrorEvent(
        code: OfflineErrorCode,
        message: String,
        exception: Exception? = null,
    ) {
        eventEmitter.emit(OfflineEvent.Error(code, message, exception))
    }

    /**
     * Throws the same message as ensureNotReleased once release has cleared the context.
     */
    private fun requireContext(): Context {
        return context ?: throw IllegalStateException(OFFLINE_MANAGER_NOT_AVAILABLE_MESSAGE)
    }

    private fun ensureNotReleased() {
        check(!released) { OFFLINE_MANAGER_NOT_AVAILABLE_MESSAGE }
    }

    private suspend fun waitForOptions(): OfflineContentOptions? {
        return withContext(scopeProvider.dispatchers.io) {
            // Busy-waits on the IO dispatcher, yielding each turn so cancellation of the owning
            // job can stop the loop; it ends only when the download manager becomes ready or
            // fails.
            while (!downloadManager.isReady && !downloadManager.isFailed) {
                yield()
            }

            // Failure wins over readiness, so a failed manager yields null even if options were
            // partly available.
            if (downloadManager.isFailed) {
                null
            } else {
                downloadManager.options
            }
        }
    }

    private suspend fun fetchOptions() {
        val options = waitForOptions()
        // Checked after the wait so a job cancelled by a newer getOptions call or by release does
        // not notify stale options.
        coroutineContext.ensureActive()

        if (options != null) {
            notifyOptionsAvailable(options)
        } else {
            val code = OfflineErrorCode.NoOptionsAvailable
            ErrorMessageProvider.getMessage(requireContext(), code)
            // The content ID is sent as the event message here, not the localized text from the
            // line above.
            eventEmitter.emit(OfflineEvent.Error(code, offlineContent.contentID))
        }
    }

    /**
     * Builds an [OfflineSourceConfig], or returns null if nothing has been downloaded.
     */
    @Synchronized
    @Throws(DrmLicenseKeyExpiredException::class, IOException::class)
    internal fun buildOfflineSourceConfig(restrictToOfflineData: Boolean): OfflineSourceConfig? {
        ensureNotReleased()

        // Check if there are any data available to construct a config
        val trackStates = createTrackStateReader(offlineContent.contentDataFile).read(
            *OfflineDownloadFactory.trackStateTypes
        )

        // Don't return a config if nothing has been downloaded (Download.STATE_COMPLETED)
        if (trackStates.all { x -> x.state != Download.STATE_COMPLETED }) {
            return null
        }

        val sourceConfig: OfflineSourceConfig =
            OfflineSourceConfig.fromSourceConfig(
                offlineContent.sourceConfig,
                offlineContent.dataFile,
                if (offlineContent.sourceConfig.drmConfig == null) null else loadDrmLicense(offlineContent),
                offlineContent.contentDataFile,
                restrictToOfflineData,
                offlineContent.resourceIdentifierCallback
            )

        // Point the thumbnail track to the stored thumbnail VTT file
        if (sourceConfig.thumbnailTrack != null) {
            val thumbnails =
                trackStates.filter { d -> d.source is ThumbnailSource && d.state == Download.STATE_COMPLETED }

            // Every matching thumbnail entry assigns the same VTT path, so one or many downloaded
            // thumbnail tracks give the same result and none leaves the online track untouched.
            thumbnails.forEach {
                sourceConfig.thumbnailTrack =
                    ThumbnailTrack(offlineContent.thumbnailVttFile.absolutePath)
            }
        }

        return sourceConfig
    }

    @Throws(IOException::class)
    private fun loadDrmLicense(
        offlineContent: OfflineContent
    ): ByteArray? {
        val storage = DrmLicenseLoader.load(offlineContent.drmFile)
        val drmLicense = storage.readKeySetId()

        // Only UnsupportedDrmException and DrmSessionException are turned into error events and
        // fall through to return the loaded bytes; DrmLicenseKeyExpiredException and IOException
        // propagate to the caller.
        try {
            if (drmLicense == null
            ) {
                throw DrmLicenseKeyExpiredException(
                    """No offline DRM data are stored. Possible causes are:
        -They have been deleted.
        -The license is not allowed to be stored offline and thus doesn't exist."""
                )
            }

            // A stored license whose remaining duration is zero or negative is treated as expired,
            // so the player never gets a config built on a license it cannot use.
            if (getRemainingLicenseDuration(drmLicense).licenseDuration <= 0) {
                throw DrmLicenseKeyExpiredException()
            }

            return drmLicense
        } catch (ex: UnsupportedDrmException) {
            val code = OfflineErrorCode.DrmUnsupported
            val message = ErrorMessageProvider.getMessage(requireContext(), SourceErrorCode.DrmUnsupported)
            sendErrorEvent(code, message, ex)
        } catch (ex: DrmSessionException) {
            val code = OfflineErrorCode.DrmGeneral
            val message = ErrorMessageProvider.getMessage(
                requireContext(),
                SourceErrorCode.DrmGeneral,
                ex.message ?: ""
            )
            sendErrorEvent(code, message, ex)
        }
        // Return whatever we did manage to get
        return drmLicense
    }

    private companion object {
        private const val LOG_TAG = "OfflineDownloadManager"

        private const val OFFLINE_MANAGER_NOT_AVAILABLE_MESSAGE =
            "You must not use the OfflineContentManager after it has been released."
    }
}
