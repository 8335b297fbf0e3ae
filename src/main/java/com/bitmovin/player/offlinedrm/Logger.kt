/*
 * One shared instance, reached through getInstance, logs a throwable at debug level under its
 * message, or an empty one when the message is null.
 */
package com.bitmovin.player.offlinedrm

import com.google.android.exoplayer2.util.Log

internal class Logger private constructor() {
    fun debug(tag: String, throwable: Throwable) = Log.d(tag, throwable.message.orEmpty(), throwable)

    companion object {
        private val instance = Logger()

        fun getInstance() = instance
    }
}
