/*
 * Sets the store's playback to Play and then emits a Play event with the store's current time. The
 * time is read after the dispatch, so it is the value the store holds once Play is set.
 */
package com.bitmovin.player.store

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.playbackstate.Playback

internal object StorePlayerExtensions {
    /**
     * Starts playback again from where the caller has seeked to and tells listeners so.
     */
    fun notifyReplay(store: PlayerStore, eventEmitter: PlayerEventEmitter) {
        store.dispatch(PlaybackStateAction.SetPlayback(Playback.Play))
        eventEmitter.emit(PlayerEvent.Play(store.playbackState.currentTime.value))
    }
}
