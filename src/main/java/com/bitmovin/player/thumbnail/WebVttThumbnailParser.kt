/*
 * Decodes a WebVTT byte array into cues and maps each one to a Thumbnail against the given track
 * address, dropping cues that yield none.
 */
package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.google.android.exoplayer2.text.SubtitleDecoderException
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder
import java.io.IOException
import javax.inject.Inject

internal class WebVttThumbnailParser @Inject constructor(
    private val webVttDecoder: WebvttDecoder
) : ThumbnailParser {

    override fun parse(byteArray: ByteArray, uri: String): List<Thumbnail> {
        return try {
            decodeWebVttCueInfos(byteArray)
                .mapNotNull { WebVttThumbnailMapper.createThumbnail(it, uri) }
        } catch (e: SubtitleDecoderException) {
            // Decoder failures surface as IOException, with the original kept as its cause.
            throw IOException(e)
        }
    }
}
