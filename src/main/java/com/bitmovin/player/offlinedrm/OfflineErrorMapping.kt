/*
 * Converts offline error events into the error types that offline-content listeners receive. DRM
 * failures reported as OfflineEvent.Error become SourceEvent.Error with the matching source code,
 * and other offline errors become OfflineErrorEvent. Any other event passes through unchanged.
 * subscribeOfflineErrors connects this to an emitter, so each emitted offline error reaches the
 * listener together with the content's source config.
 */
package com.bitmovin.player.offlinedrm

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.OfflineEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.OfflineErrorEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.events.OfflineEventEmitter

internal fun mapOfflineError(event: ErrorEvent): ErrorEvent = mapErrorEvent(event)

private fun mapErrorEvent(event: ErrorEvent): ErrorEvent {
    if (event is OfflineEvent.Error) {
        // For example, an OfflineEvent.Error with DrmUnsupported becomes SourceEvent.Error with
        // SourceErrorCode.DrmUnsupported and the same message and data.
        return when (event.code) {
            OfflineErrorCode.DrmGeneral -> SourceEvent.Error(
                SourceErrorCode.DrmGeneral,
                event.message,
                event.data,
            )

            OfflineErrorCode.DrmUnsupported -> SourceEvent.Error(
                SourceErrorCode.DrmUnsupported,
                event.message,
                event.data,
            )

            else -> OfflineErrorEvent(event.code, event.message, event.data)
        }
    }

    return event
}

internal fun OfflineEventEmitter.subscribeOfflineErrors(
    sourceConfig: SourceConfig,
    listener: OfflineContentManagerListener,
) {
    // Every error emitted after this call is mapped and forwarded; nothing here removes the
    // handler.
    on(OfflineEvent.Error::class) {
        listener.onError(sourceConfig, mapOfflineError(it))
    }
}
