package com.bitmovin.player.cast

import com.bitmovin.player.util.ScopeProvider
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/** The receiver's media queue together with the scopes to read it in. */
internal class MediaQueueWrapper(val mediaQueue: MediaQueue, val scopeProvider: ScopeProvider) {
    /** The current session's client that owns [mediaQueue] (the queue only reads), or null. */
    val remoteMediaClient: RemoteMediaClient?
        get() = CastContext.getSharedInstance()?.remoteMediaClient()?.takeIf { it.mediaQueue === mediaQueue }
}
