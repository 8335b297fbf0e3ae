/*
 * Keeps the offline DRM licence of downloaded content current; the work runs wherever run is
 * called. run wraps update and hands the outcome to the single listener: either whether a key set
 * id was written, or the exception that stopped it. The key set id lives in a DrmLicenseStorage on
 * the content's drm file, and a licence helper built from the DRM config's URL, headers and user
 * agent does the licence requests.
 */
package com.bitmovin.player.offlinedrm

import android.net.Uri
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.drmsession.DrmSessionHelper
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offlinedata.drmFile
import com.bitmovin.player.offlinelicense.DrmLicenseStorage
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

/**
 * Fetches, or renews, the offline DRM licence of [offlineContent] and stores its key set id. A new
 * licence is fetched from the DASH manifest's DRM data (of the period of [streamKeys], else the
 * first); a stored one is renewed when [force] is set or it has run out.
 */
internal class LicenseUpdateWorker(
    private val offlineContent: OfflineContent,
    private val userAgent: String,
    private val force: Boolean,
    private val streamKeys: List<StreamKey>?,
) : Runnable {
    /**
     * Both callbacks run on the thread that calls run, right after update returns or throws.
     */
    interface Listener {
        fun onLicenseUpdated(contentId: String, updated: Boolean)

        fun onLicenseUpdateFailed(contentId: String, exception: Exception)
    }

    /**
     * If no listener is set before run, the outcome is dropped, including any failure.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun run() {
        try {
            val updated = update()
            listener?.onLicenseUpdated(offlineContent.contentID, updated)
        } catch (exception: Exception) {
            listener?.onLicenseUpdateFailed(offlineContent.contentID, exception)
        }
    }

    /**
     * Returns whether a new key set id was stored.
     */
    fun update(): Boolean {
        val sourceConfig = offlineContent.sourceConfig
        // Content without DRM has no licence, so there is nothing to update.
        val drmConfig = sourceConfig.drmConfig ?: return false
        val storage = DrmLicenseStorage(offlineContent.drmFile)
        // Null while no licence has been stored, which takes the first-download branch below.
        val keySetId = storage.readKeySetId()
        val helper = DrmSessionHelper.createLicenseHelper(drmConfig.licenseUrl, userAgent, drmConfig.httpHeaders)
        try {
            val newKeySetId = when {
                keySetId == null -> {
                    // HLS, Smooth and progressive content end here with false, because the first
                    // licence is read from DASH data only.
                    if (sourceConfig.type != SourceType.Dash) return false
                    val dataSource = DefaultHttpDataSource.Factory().setUserAgent(userAgent).createDataSource()
                    val manifest = DashUtil.loadManifest(dataSource, Uri.parse(sourceConfig.url))
                    // The first stream key's period index picks the period; with null or empty
                    // keys it is period 0. For example, keys for period 2 load the DRM data of
                    // manifest period 2.
                    val period = manifest.getPeriod(streamKeys?.firstOrNull()?.periodIndex ?: 0)
                    // A period without DRM init data gives null, so nothing is stored and the
                    // result is false.
                    val format = DashUtil.loadFormatWithDrmInitData(dataSource, period) ?: return false
                    helper.downloadLicense(format)
                }
                // force short-circuits, so the remaining duration is queried only without it. The
                // pair's first value counts as the remaining seconds, and 0 or less triggers a
                // renewal.
                force || helper.getLicenseDurationRemainingSec(keySetId).first <= 0 -> helper.renewLicense(keySetId)
                else -> return false
            }
            // Reached only after the helper returned a key set id; an exception above leaves the
            // stored id as it was.
            storage.writeKeySetId(newKeySetId)
            return true
        } finally {
            // Runs on every path, including the early returns and exceptions, so the helper is
            // always released.
            helper.release()
        }
    }
}

internal object LicenseUpdateWorkerFactory {
    /**
     * Workers made here never force a renewal, so a stored licence is renewed only once it has run
     * out.
     */
    fun create(offlineContent: OfflineContent, userAgent: String, streamKeys: List<StreamKey>) =
        LicenseUpdateWorker(offlineContent, userAgent, false, streamKeys)
}
