package com.bitmovin.player.thumbnail

import android.util.Log

internal object ThumbnailLogger {
    val logger = Logger("Thumbnail")

    class Logger(private val tag: String) {
        fun warn(message: String, throwable: Throwable) {
            Log.w(tag, message, throwable)
        }
    }
}
