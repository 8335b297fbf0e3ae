/*
 * Holds one event message with raw payload bytes. As a plain class it compares by identity, and
 * type returns the shared TYPE constant.
 */
package com.bitmovin.player.api.metadata.emsg

import com.bitmovin.player.api.metadata.Metadata

/**
 * A DASH event message (emsg box or EventStream event).
 */
class EventMessage(
    val schemeIdUri: String,
    val value: String,
    val durationMs: Long?,
    val id: Long,
    val messageData: ByteArray,
) : Metadata.Entry {
    val type: String get() = TYPE

    companion object {
        const val TYPE = "EMSG"
    }
}
