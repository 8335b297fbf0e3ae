/*
 * Declares how downloaded bytes become thumbnails, plus a tagged logger that writes warnings and
 * their throwable to the Android log.
 */
package com.bitmovin.player.thumbnail

import android.util.Log
import com.bitmovin.player.api.media.thumbnail.Thumbnail

internal interface ThumbnailParser {
    /**
     * Throws IOException when the data cannot be read as a thumbnail track.
     */
    fun parse(byteArray: ByteArray, uri: String): List<Thumbnail>
}

internal object ThumbnailLogger {
    val logger = Logger("Thumbnails")

    class Logger(private val tag: String) {
        fun warn(message: String, throwable: Throwable) {
            Log.w(tag, message, throwable)
        }
    }
}
