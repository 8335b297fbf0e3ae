/*
 * One SCTE tag as a key and an optional value, compared by value, with type fixed to the SCTE
 * constant.
 */
package com.bitmovin.player.api.metadata.scte

import com.bitmovin.player.api.metadata.Metadata

/**
 * An SCTE-35 tag of an HLS playlist.
 */
data class ScteMessage(val key: String, val value: String?) : Metadata.Entry {
    val type: String get() = TYPE

    companion object {
        const val TYPE = "SCTE"
    }
}
