package com.bitmovin.player.cast

import com.bitmovin.player.util.ScopeProvider
import com.google.android.gms.cast.framework.media.MediaQueue

/** The receiver's media queue together with the scopes to read it in. */
internal class MediaQueueWrapper(val mediaQueue: MediaQueue, val scopeProvider: ScopeProvider)
