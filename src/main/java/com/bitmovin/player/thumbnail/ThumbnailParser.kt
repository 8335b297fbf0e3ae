package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.media.thumbnail.Thumbnail

/**
 * Turns the bytes of a thumbnail track at [uri] into thumbnails.
 */
internal interface ThumbnailParser {
    fun parse(byteArray: ByteArray, uri: String): List<Thumbnail>
}
