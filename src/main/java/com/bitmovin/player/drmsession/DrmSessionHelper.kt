/*
 * Wraps offline Widevine licence work in short-lived helpers: each call builds an
 * OfflineLicenseHelper, performs one operation and releases it.
 */
package com.bitmovin.player.drmsession

import com.bitmovin.player.api.drm.DrmConfig
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

/**
 * Offline Widevine licence calls through ExoPlayer's [OfflineLicenseHelper].
 */
internal object DrmSessionHelper {
    const val TAG = "DrmSessionHelper"

    /**
     * A null licence URL becomes an empty string, and null headers become an empty map.
     */
    fun createLicenseHelper(
        licenseUrl: String?,
        userAgent: String,
        headers: Map<String, String>? = null,
    ): OfflineLicenseHelper = OfflineLicenseHelper.newWidevineInstance(
        licenseUrl.orEmpty(),
        false,
        DefaultHttpDataSource.Factory().setUserAgent(userAgent),
        headers.orEmpty(),
        DrmSessionEventListener.EventDispatcher(),
    )

    fun releaseLicense(keySetId: ByteArray, drmConfig: DrmConfig, userAgent: String) {
        val helper = createLicenseHelper(drmConfig.licenseUrl, userAgent, drmConfig.httpHeaders)
        // The release runs in finally, so the helper is freed even when the licence call throws.
        try {
            helper.releaseLicense(keySetId)
        } finally {
            helper.release()
        }
    }

    /**
     * The remaining licence and playback durations, in seconds.
     */
    fun queryLicenseDuration(keySetId: ByteArray, licenseUrl: String?, userAgent: String): Pair<Long, Long> {
        // Built without headers, unlike the release path.
        val helper = createLicenseHelper(licenseUrl, userAgent)
        try {
            val durations = helper.getLicenseDurationRemainingSec(keySetId)
            // Converts the helper's Android Pair into a Kotlin Pair: first the licence duration,
            // then the playback duration.
            return Pair(durations.first, durations.second)
        } finally {
            helper.release()
        }
    }
}
