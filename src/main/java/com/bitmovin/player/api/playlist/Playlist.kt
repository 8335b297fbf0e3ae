/*
 * Configures a playlist as an ordered list of sources. Its options default to no preloading and
 * replaying from the first source, and JvmOverloads lets Java callers omit the options.
 */
package com.bitmovin.player.api.playlist

import com.bitmovin.player.api.source.Source

/**
 * Sources played one after another.
 */
data class PlaylistConfig @JvmOverloads constructor(
    val sources: List<Source>,
    val options: PlaylistOptions = PlaylistOptions(),
)

data class PlaylistOptions @JvmOverloads constructor(
    val preloadAllSources: Boolean = false,
    val replayMode: ReplayMode = ReplayMode.FirstSource,
)

/**
 * Which source plays again when a finished playlist is replayed.
 */
enum class ReplayMode {
    FirstSource,
    LastSource,
}

/**
 * The playlist of a player.
 */
interface PlaylistApi
