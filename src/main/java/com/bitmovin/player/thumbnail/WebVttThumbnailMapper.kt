/*
 * Turns one decoded WebVTT cue into a Thumbnail, where the cue text holds an image reference,
 * optionally followed by '#' and a letters=values region such as xywh=0,0,160,90. The region is
 * read into x, y, w and h, and a relative image reference is resolved against the directory of the
 * track's own address.
 */
package com.bitmovin.player.thumbnail

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.time.toSeconds
import com.bitmovin.player.util.toUri
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo
import java.util.Locale

internal object WebVttThumbnailMapper {

    /**
     * The anchor-separator ("#") in thumbnail track cues
     * should be used to separate the thumbnail image
     * address (left) from the image definition info (right)
     * containing x, y, width & height of one thumbnail image
     */
    private const val ANCHOR_DEFINITION_SEPARATOR = "#"

    fun createThumbnail(
        cue: WebvttCueInfo,
        trackUri: String
    ): Thumbnail? {
        return parseCue(cue, trackUri)
    }

    private fun parseCue(cue: WebvttCueInfo, trackUri: String): Thumbnail? {
        if (cue.cue.text.isNullOrBlank()) {
            return null
        }
        val payload = cue.cue.text.toString()
        // Appending an empty string guarantees a second element, so text without '#' yields
        // anchorValues = "", and limit 2 keeps any later '#' inside the region.
        val (thumbnailUri, anchorValues) = (payload.split(ANCHOR_DEFINITION_SEPARATOR, limit = 2) + listOf(""))

        var x = -1
        var y = -1
        var w = -1
        var h = -1

        if (anchorValues.contains("=")) {
            val (anchorMeasures, anchorCoordinates) = anchorValues.split("=", limit = 2)

            // Letters pair with values by position, so xywh=10,20,160,90 gives x=10, y=20, w=160
            // and h=90; surplus letters or values are dropped, non-integers are skipped and other
            // letters are ignored.
            anchorMeasures.lowercase(Locale.getDefault()).toCharArray().zip(
                anchorCoordinates.split(",")
            ).forEach { (type, coordinate) ->
                val coordinateInteger = coordinate.toIntOrNull() ?: return@forEach
                when (type) {
                    'x' -> x = coordinateInteger
                    'y' -> y = coordinateInteger
                    'w' -> w = coordinateInteger
                    'h' -> h = coordinateInteger
                }
            }
        }

        val startTimeSeconds = cue.startTimeUs.toSeconds()
        val endTimeSeconds = cue.endTimeUs.toSeconds()
        val thumbnailUriParsed = thumbnailUri.toUri()
        // For track path/thumbs.vtt the base is path, so sprite.jpg resolves to path/sprite.jpg.
        val trackUriParsed = trackUri.substringBeforeLast("/").toUri()

        return Thumbnail(
            startTimeSeconds, endTimeSeconds, x, y, w, h, resolveUri(thumbnailUriParsed, trackUriParsed), payload
        )
    }

    private fun resolveUri(
        thumbnailUri: Uri,
        baseUri: Uri
    ): Uri {
        return if (thumbnailUri.isAbsolute) {
            thumbnailUri
        } else {
            baseUri.buildUpon()
                .appendEncodedPath(thumbnailUri.encodedPath ?: "")
                .encodedQuery(thumbnailUri.encodedQuery)
                .build()
        }
    }
}
