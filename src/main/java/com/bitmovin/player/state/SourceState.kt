/*
 * Read-only view of a store source state for track selection; selectedAudio wraps the selected
 * track when there is one.
 */
package com.bitmovin.player.state

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.audio.AudioQualityDefaults
import com.bitmovin.player.store.StateValue
import com.bitmovin.player.store.Store
import com.bitmovin.player.video.QualityDefaults
import kotlin.reflect.KClass
import com.bitmovin.player.store.SourceState as StoreSourceState

/**
 * A source's selections as the track selector reads them, with "auto" for an unselected quality.
 */
internal class SourceState(private val state: StoreSourceState) {
    val periodUid: StateValue<Any?> get() = state.periodUid
    val audioTrack get() = state.selectedAudioTrack
    /**
     * Each read builds a new StateValue from the current value, so its flow never sees later store
     * changes and writes to it never reach the store. For example, a null quality becomes
     * AudioQualityDefaults.DEFAULT.
     */
    val audioQuality get() = StateValue(state.selectedAudioQuality.value ?: AudioQualityDefaults.DEFAULT)
    val videoQuality get() = StateValue(state.videoQuality.value ?: QualityDefaults.DEFAULT)
    val subtitleTrack get() = state.selectedSubtitleTrack
}

internal class SelectedAudio(val audioTrack: AudioTrack)

internal val SourceState.selectedAudio: SelectedAudio? get() = audioTrack.value?.let(::SelectedAudio)

internal class SourceStore(private val store: Store) {
    /**
     * The result is never null; it wraps whatever store.getState returns for the id.
     */
    fun get(stateClass: KClass<SourceState>, sourceId: String): SourceState? =
        SourceState(store.getState(StoreSourceState::class, sourceId))
}
