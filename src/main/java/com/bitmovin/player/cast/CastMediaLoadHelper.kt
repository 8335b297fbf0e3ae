/*
 * Loads a Cast media queue onto the receiver and builds the JSON custom data that lists the
 * forwarded event names. loadMediaQueue hands off to a private RemoteMediaClient extension. That
 * extension wraps the client's MediaQueue through DependencyCreator and returns whatever
 * BitmovinMediaQueue.loadQueue reports. If the client has no MediaQueue, it returns false and
 * nothing is sent.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.casting.data.EventForwardingData
import com.bitmovin.player.forwarding.EventNameRegistry
import com.bitmovin.player.serialization.StringFormats.JsonFormatProvider
import com.bitmovin.player.util.DependencyCreator
import com.bitmovin.player.util.ScopeProvider
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlinx.serialization.encodeToString
import org.json.JSONObject

@Suppress("LongParameterList")
internal suspend fun loadMediaQueue(
    remoteMediaClient: RemoteMediaClient,
    bitmovinMediaQueue: BitmovinMediaQueue,
    castReceiverVersion: CastReceiverVersion,
    dependencyCreator: DependencyCreator,
    scopeProvider: ScopeProvider
): Boolean = remoteMediaClient.loadQueueIfAvailable(
    bitmovinMediaQueue,
    castReceiverVersion,
    dependencyCreator,
    scopeProvider
)

@Suppress("LongParameterList")
private suspend fun RemoteMediaClient.loadQueueIfAvailable(
    bitmovinMediaQueue: BitmovinMediaQueue,
    googleCastReceiverVersion: CastReceiverVersion,
    dependencyCreator: DependencyCreator,
    scopeProvider: ScopeProvider
): Boolean {
    // mediaQueue is nullable here, and a null queue yields false at once so the caller can fall
    // back to a plain load request.
    val mediaQueueWrapper = mediaQueue
        ?.createMediaQueueWrapper(dependencyCreator, scopeProvider)
        ?: return false

    return bitmovinMediaQueue.loadQueue(googleCastReceiverVersion, mediaQueueWrapper)
}

private fun MediaQueue.createMediaQueueWrapper(
    dependencyCreator: DependencyCreator,
    scopeProvider: ScopeProvider
) = dependencyCreator.createMediaQueueWrapper(this, scopeProvider)

/**
 * Every key of EventNameRegistry is sent, so the receiver gets the full set of event names it
 * should forward.
 */
internal fun eventForwardingJson(): JSONObject =
    EventForwardingData(EventNameRegistry.keys.toTypedArray()).toJson()

internal fun EventForwardingData.toJson(): JSONObject {
    // The object is encoded with the shared JSON format and then reparsed, because the Cast
    // request builders take an org.json JSONObject rather than a string.
    val string = JsonFormatProvider.format.encodeToString(this)
    return JSONObject(string)
}
