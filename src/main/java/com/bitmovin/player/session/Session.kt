/*
 * Per-source wiring: a SourceComponentFactory builds a SourceComponent from a source id and an
 * event emitter. That component hands out the SourceSession whose bundle the source reads.
 */
package com.bitmovin.player.session

import com.bitmovin.player.events.PlayerEventEmitterAware
import com.bitmovin.player.playback.SourceSession

/**
 * The playback of one source within a player.
 */
internal class PlaybackSession(val sourceId: String)

internal interface PlaybackSessionComponent {
    fun sourceComponentFactory(): SourceComponentFactory
}

internal fun interface SourceComponentFactory {
    fun create(sourceId: String, eventEmitter: PlayerEventEmitterAware): SourceComponent
}

internal fun interface SourceComponent {
    fun sourceSession(): SourceSession
}
