/*
 * Wraps a player or source error event in an exception, so loading code can throw it and the event
 * can be reported later.
 */
package com.bitmovin.player.loading

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent

/**
 * A failure while loading that is reported as an event rather than thrown to the caller.
 */
internal sealed class LoadException(message: String) : Exception(message) {
    class PlayerError(val event: PlayerEvent.Error) : LoadException(event.message)
    /**
     * The message is always the event's message, and SourceError also carries the id of the
     * failing source.
     */
    class SourceError(val sourceId: String, val event: SourceEvent.Error) : LoadException(event.message)
}
