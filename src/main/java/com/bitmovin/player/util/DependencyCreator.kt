/*
 * Builds the cast media queue from the loaded sources and the remote control config, and wraps a
 * framework MediaQueue together with the scope provider; every call makes a new object and nothing
 * is kept.
 */
package com.bitmovin.player.util

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.cast.BitmovinMediaQueue
import com.bitmovin.player.cast.MediaQueueWrapper
import com.bitmovin.player.playback.LoadedSource
import com.google.android.gms.cast.framework.media.MediaQueue
import javax.inject.Inject

/**
 * Creates the objects of the cast path that wrap framework types.
 */
internal class DependencyCreator @Inject constructor() {
    fun createMediaQueue(sources: List<LoadedSource>, remoteControlConfig: RemoteControlConfig) =
        BitmovinMediaQueue(sources, remoteControlConfig)

    fun createMediaQueueWrapper(mediaQueue: MediaQueue, scopeProvider: ScopeProvider) =
        MediaQueueWrapper(mediaQueue, scopeProvider)
}
