package com.bitmovin.player

import com.bitmovin.player.thumbnail.WebVttThumbnailParser
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThumbnailAndCueTest {

    @Test
    fun webVttThumbnailTrackBecomesThumbnails() {
        val vtt = """
            WEBVTT

            00:00:00.000 --> 00:00:05.000
            sprite.jpg#xywh=0,0,160,90

            00:00:05.000 --> 00:00:10.000
            https://cdn.test/other.jpg#xywh=160,0,160,90
        """.trimIndent().toByteArray()
        val thumbnails = WebVttThumbnailParser(WebvttDecoder()).parse(vtt, "https://media.test/thumbs/track.vtt")

        assertEquals(2, thumbnails.size)
        val first = thumbnails[0]
        assertEquals(listOf(0, 0, 160, 90), listOf(first.x, first.y, first.width, first.height))
        assertEquals(0.0, first.start, 0.0)
        assertEquals(5.0, first.end, 0.0)
        assertEquals("https://media.test/thumbs/sprite.jpg", first.uri.toString())
        assertEquals(160, thumbnails[1].x)
        assertEquals("https://cdn.test/other.jpg", thumbnails[1].uri.toString())
    }
}
