/*
 * Extension helpers that read the current cast session from a CastContext; only
 * connectedCastSession filters on isConnected, while the media client and queue lookups return
 * whatever the current session holds.
 */
package com.bitmovin.player.cast

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient

internal fun CastContext.connectedCastSession(): CastSession? {
    return sessionManager
        .currentCastSession
        ?.takeIf { it.isConnected }
}

internal fun CastContext.mediaQueue(): MediaQueue? =
    remoteMediaClient()?.mediaQueue

internal fun CastContext.remoteMediaClient() =
    sessionManager.currentCastSession?.remoteMediaClient
