package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.google.android.exoplayer2.text.SubtitleDecoderException
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo
import com.google.android.exoplayer2.text.webvtt.WebvttCueParser
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder
import com.google.android.exoplayer2.text.webvtt.WebvttParserUtil
import com.google.android.exoplayer2.util.ParsableByteArray
import java.io.IOException
import javax.inject.Inject

internal class WebVttThumbnailParser @Inject constructor(
    private val webVttDecoder: WebvttDecoder
) : ThumbnailParser {

    override fun parse(byteArray: ByteArray, uri: String): List<Thumbnail> {
        return try {
            // Cues with blank text or that fail to map are dropped, so the list may be shorter
            // than the cue count.
            decodeCueInfos(byteArray)
                .mapNotNull { WebVttThumbnailMapper.createThumbnail(it, uri) }
        } catch (e: SubtitleDecoderException) {
            // The decoder failure is kept as the cause so the loader can tell a parse error from
            // other I/O errors.
            throw IOException(e)
        }
    }

    /**
     * WebvttDecoder.decode is protected in ExoPlayer 2.19.1, so the cues are read as it reads them:
     * header check, header block, then one cue after the other through the public cue parser.
     */
    private fun decodeCueInfos(byteArray: ByteArray): List<WebvttCueInfo> {
        val data = ParsableByteArray(byteArray)
        try {
            WebvttParserUtil.validateWebvttHeaderLine(data)
        } catch (e: ParserException) {
            throw SubtitleDecoderException(e)
        }
        while (!data.readLine().isNullOrEmpty()) Unit
        val cueInfos = mutableListOf<WebvttCueInfo>()
        while (data.bytesLeft() > 0) {
            WebvttCueParser.parseCue(data, emptyList())?.let { cueInfos += it }
        }
        return cueInfos
    }
}
