/*
 * Suspends until the holder's state flow yields its first non-null playback state, passes that
 * single state to the callback, then returns.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.store.PlaybackStateSource
import com.bitmovin.player.playhead.PlaybackState
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take

suspend fun PlaybackStateSource.collectFirstPlaybackState(
    onState: (PlaybackState) -> Unit
) {
    playbackStateHolder()
        .stateFlow()
        .filterNotNull()
        .take(1)
        .collect { onState(it) }
}
