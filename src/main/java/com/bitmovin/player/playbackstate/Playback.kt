/*
 * Playback phases and source kinds: isPlaying feeds the store's playing flag whenever SetPlayback
 * is dispatched, and PlaybackSourceType tells nothing, a loaded source and an ad apart, each with
 * its origin.
 */
package com.bitmovin.player.playbackstate

internal enum class Playback { Play, Playing, Paused, Stalled, Finished }

/**
 * Play counts as playing: playback was requested and waits only for the player to be ready.
 */
internal val Playback.isPlaying: Boolean
    get() = this == Playback.Play || this == Playback.Playing || this == Playback.Stalled

enum class SourceOrigin { Internal, External }

sealed class PlaybackSourceType {
    object None : PlaybackSourceType()
    data class Loaded(val origin: SourceOrigin) : PlaybackSourceType()
    data class Ad(val origin: SourceOrigin) : PlaybackSourceType()
}
