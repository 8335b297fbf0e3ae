/*
 * JSON shape of a thumbnail: the time span, image uri and text are always present, plus an
 * optional x, y, w, h region whose -1 default is left out when encoding. The four-argument
 * constructor leaves the region unset; the eight-argument one first calls it and then passes the
 * region through the setters.
 */
package com.bitmovin.player.serializers

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the surrogate name, so output keeps that type name.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.bitmovin.player.json.serializers.ThumbnailSurrogate")
internal class ThumbnailSurrogate {

    /**
     * start and end have no defaults, so a decoded thumbnail needs both keys.
     */
    val start: Double
    val end: Double
    /**
     * Uri has no built-in serializer; one must be registered contextually, and the key is "url".
     */
    @SerialName("url") @Contextual val uri: Uri
    val text: String
    // Negative values are stored as -1, which means "not set" and is not encoded
    @EncodeDefault(EncodeDefault.Mode.NEVER) var x: Int = -1
        set(value) {
            // Any negative input collapses to -1, e.g. -5 becomes -1, so -1 is the only stored
            // "unset" value.
            field = if (value <= -1) -1 else value
        }
    /**
     * Same normalization as x: any value at or below -1 is stored as -1, so -3 becomes -1 and 0
     * stays 0.
     */
    @EncodeDefault(EncodeDefault.Mode.NEVER) var y: Int = -1
        set(value) {
            field = if (value <= -1) -1 else value
        }
    /**
     * Encoded under the short key "w"; height below likewise uses "h".
     */
    @SerialName("w") @EncodeDefault(EncodeDefault.Mode.NEVER) var width: Int = -1
        set(value) {
            field = if (value <= -1) -1 else value
        }
    @SerialName("h") @EncodeDefault(EncodeDefault.Mode.NEVER) var height: Int = -1
        set(value) {
            field = if (value <= -1) -1 else value
        }

    /**
     * Only start, end, uri and text are set here; x, y, width and height keep their -1
     * initializers.
     */
    constructor(start: Double, end: Double, uri: Uri, text: String) {
        this.start = start
        this.end = end
        this.uri = uri
        this.text = text
    }

    constructor(
        start: Double,
        end: Double,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        uri: Uri,
        text: String,
    ) : this(
        start,
        end,
        uri,
        text,
    ) {
        // Assigned through the setters, so negative arguments are normalized to -1 and then left
        // out of the encoded form.
        this.x = x
        this.y = y
        this.width = width
        this.height = height
    }
}
