/*
 * Reads the cue timing and payload out of WebVTT bytes using ExoPlayer's public WebVTT helpers. An
 * invalid header ends decoding with an exception; otherwise every cue block found is returned in
 * file order.
 */
package com.bitmovin.player.thumbnail

import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.text.SubtitleDecoderException
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo
import com.google.android.exoplayer2.text.webvtt.WebvttCueParser
import com.google.android.exoplayer2.text.webvtt.WebvttParserUtil
import com.google.android.exoplayer2.util.ParsableByteArray

/**
 * WebvttDecoder.decode is protected in ExoPlayer 2.19.1, so the cues are read as it reads them:
 * header check, header block, then one cue after the other through the public cue parser.
 */
internal fun decodeWebVttCueInfos(byteArray: ByteArray): List<WebvttCueInfo> {
    val data = ParsableByteArray(byteArray)
    try {
        WebvttParserUtil.validateWebvttHeaderLine(data)
    } catch (e: ParserException) {
        // Rewrapped so that callers deal with one decoder exception type for a bad header.
        throw SubtitleDecoderException(e)
    }
    // Skips the rest of the header block, stopping at the first empty line or at the end of the
    // data.
    while (!data.readLine().isNullOrEmpty()) Unit
    val cueInfos = mutableListOf<WebvttCueInfo>()
    while (data.bytesLeft() > 0) {
        // No style blocks are passed to the parser, and blocks that yield no cue are skipped.
        WebvttCueParser.parseCue(data, emptyList())?.let { cueInfos += it }
    }
    return cueInfos
}
