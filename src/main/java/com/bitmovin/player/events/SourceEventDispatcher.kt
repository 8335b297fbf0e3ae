package com.bitmovin.player.events

import android.os.Handler
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.playback.LoadedSource

/**
 * Dispatches source events to its own listeners and forwards them to the player emitter only while
 * its source is active.
 */
internal class SourceEventDispatcher(
    mainHandler: Handler
) : HandlerEventEmitter<SourceEvent, Nothing>(mainHandler), PlayerEventEmitterAware {

    private lateinit var source: LoadedSource
    private lateinit var playerEventEmitter: PlayerEventEmitter

    override fun setPlayerEventEmitter(playerEventEmitter: PlayerEventEmitter) {
        this.playerEventEmitter = playerEventEmitter
    }

    fun setSource(source: LoadedSource) {
        this.source = source
    }

    /**
     * setSource and setPlayerEventEmitter must both run before the first emit, or the lateinit
     * access throws.
     */
    override fun <E : SourceEvent> emit(event: E) {
        // Own listeners always get the event, whether or not the source is active.
        dispatch(event)

        // Only pipe source event through the player event emitter if the originating source is the one which is active.
        if (source.isActive) {
            playerEventEmitter.emit(event)
        }
    }
}
