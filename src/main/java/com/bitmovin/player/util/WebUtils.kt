/*
 * Encodes text for the web UI, runs work on a handler's thread, compares strings and swaps a
 * thumbnail's Uri.
 */
package com.bitmovin.player.util

import android.net.Uri
import android.os.Handler
import com.bitmovin.player.api.media.thumbnail.Thumbnail

/**
 * Helpers for talking to the web UI.
 */
internal object WebUtils {
    /** Percent-encodes a value for a URL or a JavaScript string argument. */
    fun encode(value: String): String = Uri.encode(value)

    /** Runs the block on the handler's thread, or at once when there is no handler yet. */
    fun post(handler: Handler?, block: () -> Unit) {
        if (handler == null) block() else handler.post(block)
    }
}

/**
 * A null first value never matches, because second cannot be null.
 */
internal fun stringEquals(first: String?, second: String): Boolean = first == second

/**
 * copy keeps every other field of the thumbnail.
 */
internal fun Thumbnail.withUri(uri: Uri): Thumbnail = copy(uri = uri)
