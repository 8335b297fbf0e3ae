/*
 * Builds public Source instances and holds the shared notAttached error that the source's
 * bundle-only getters throw when no bundle is attached.
 */
@file:JvmName("SourceFactory")

package com.bitmovin.player.playback

import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.events.SourceEventDispatcher
import java.util.UUID

/**
 * Returning Nothing lets callers put it after an elvis operator, as in sourceBundle?.x ?:
 * notAttached().
 */
internal fun notAttached(): Nothing =
    throw IllegalStateException("The source is not attached to any player")

fun createSource(sourceConfig: SourceConfig): Source {
    // Generate a per source unique identifier string from the source url
    val sourceId = "${sourceConfig.url}-${UUID.randomUUID()}"
    val sourceEventEmitter = SourceEventDispatcher(Handler(Looper.getMainLooper()))
    // The emitter is built first around a main-looper Handler, then handed the new source through
    // setSource, so emitter and source reference each other.
    return DefaultSource(sourceId, sourceConfig, sourceEventEmitter).also {
        sourceEventEmitter.setSource(it)
    }
}
