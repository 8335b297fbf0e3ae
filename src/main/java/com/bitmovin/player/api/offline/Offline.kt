/*
 * Declares the offline download surface: licence durations, a parcelable resource-id mapping, an
 * error event, and the listener through which download progress and state reach the app. Every
 * listener callback names the SourceConfig it concerns, so one listener can serve several
 * downloads.
 */
package com.bitmovin.player.api.offline

import android.os.Parcelable
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.source.SourceConfig

/**
 * Remaining durations of an offline DRM licence, in seconds.
 */
data class DrmLicenseInformation(val licenseDuration: Long, val playbackDuration: Long)

/**
 * Maps the resources of offline content to the identifiers they are stored under.
 */
interface ResourceIdentifierCallback : Parcelable

/**
 * Unlike SourceEvent.Error, data is not marked Transient here, and code is the general ErrorCode.
 */
data class OfflineErrorEvent(
    override val code: ErrorCode,
    override val message: String,
    override val data: Any? = null,
) : ErrorEvent

interface OfflineContentManagerListener {
    /**
     * options is nullable here but never null in onOptionsAvailable.
     */
    fun onCompleted(source: SourceConfig, options: OfflineContentOptions?)

    fun onError(source: SourceConfig, event: ErrorEvent)

    fun onProgress(source: SourceConfig, progress: Float)

    fun onOptionsAvailable(source: SourceConfig, options: OfflineContentOptions)

    fun onDrmLicenseUpdated(source: SourceConfig)

    fun onSuspended(source: SourceConfig)

    fun onResumed(source: SourceConfig)
}
