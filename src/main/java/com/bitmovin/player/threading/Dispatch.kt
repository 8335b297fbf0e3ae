/*
 * Lets callers on any thread run work on a handler's thread without posting when they are already
 * on it.
 */
package com.bitmovin.player.threading

import android.os.Handler
import android.os.Looper

/** Runs the block at once on the handler's thread, otherwise posts it there. */
internal fun Handler.dispatch(block: () -> Unit) {
    if (Looper.myLooper() == looper) block() else post(block)
}
