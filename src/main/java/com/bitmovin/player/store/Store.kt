/*
 * Central player state: every field is a StateValue wrapping a MutableStateFlow that observers
 * collect, grouped into playback, player, buffer and per-source holders. Changes go through
 * DefaultStore.dispatch, which matches the action type and writes the field. Source states are
 * created on first request by id and dropped by removeState or by a reset through setState. The
 * action classes, the StoreReset key and read helpers such as activeVolume complete the model, and
 * SourceScopedStore gives one source a view bound to its id.
 */
package com.bitmovin.player.store

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.period.CombinedPeriodId
import com.bitmovin.player.playbackstate.Playback
import com.bitmovin.player.playbackstate.PlaybackSourceType
import com.bitmovin.player.playbackstate.isPlaying
import com.bitmovin.player.playerstate.CastingState
import com.bitmovin.player.playerstate.Volume
import com.bitmovin.player.remote.RemoteConnectionState
import com.bitmovin.player.store.action.VideoFormatEvent
import com.bitmovin.player.time.LiveState
import com.bitmovin.player.transition.PlaybackTransition
import com.google.android.exoplayer2.Timeline
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KClass

/**
 * One observable value of the store.
 */
internal class StateValue<T>(private val initial: T) {
    /**
     * MutableStateFlow emits only when the new value differs by equals from the old one, so
     * setting an equal value notifies nobody. Volume compares by reference, so every with call on
     * it notifies, even with the same numbers.
     */
    private val flow = MutableStateFlow(initial)
    var value: T
        get() = flow.value
        set(value) {
            flow.value = value
        }

    /**
     * asFlow, stateFlow, asStateFlow and flow all return the same read-only flow, so any of them
     * may be used.
     */
    fun asFlow(): StateFlow<T> = flow
    fun stateFlow(): StateFlow<T> = flow
    fun asStateFlow(): StateFlow<T> = flow
    fun flow(): StateFlow<T> = flow
    /**
     * Goes through the setter, so collectors see the reset unless the value already equals
     * initial.
     */
    fun reset() {
        value = initial
    }
}

internal class PlaybackStateHolder {
    val activeSourceId = StateValue("")
    val sourceIds = StateValue(listOf<String>())
    val playback = StateValue(Playback.Paused)
    val currentTime = StateValue(0.0)
    val playbackSourceType = StateValue<PlaybackSourceType>(PlaybackSourceType.None)
    val transition = StateValue<PlaybackTransition?>(null)
    val videoQuality = StateValue<VideoQuality?>(null)
    val timeline = StateValue<Timeline?>(null)
    /**
     * dispatch writes this together with playback on every SetPlayback; read it through
     * getPlayingState.
     */
    private val playingState = StateValue(false)
    /**
     * playhead is the currentTime StateValue itself, not a copy.
     */
    val playhead get() = currentTime

    fun getStatus() = playback
    fun getPlayingState() = playingState

    /**
     * Lists the values that setState resets; a value added above is reset only once it is also
     * listed here.
     */
    internal fun all() = listOf(activeSourceId, sourceIds, playback, currentTime, playbackSourceType, transition, videoQuality, timeline, playingState)
}

/**
 * remoteVolume and remoteConnectionState are private and reached through functions; localVolume
 * returns the same StateValue as volume.
 */
internal class PlayerStateHolder {
    val castingState = StateValue(CastingState.NotCasting)
    val volume = StateValue(Volume(100, false))
    private val remoteVolume = StateValue(Volume(100, false))
    private val remoteConnectionState = StateValue(RemoteConnectionState.Disconnected)
    val backgrounded = StateValue(false)
    val destroyed = StateValue(false)
    val playbackStarted = StateValue(false)

    fun remoteConnectionState() = remoteConnectionState
    fun remoteVolume() = remoteVolume
    fun localVolume() = volume
}

/**
 * Buffer limits in seconds.
 */
internal class BufferSettings {
    /**
     * Defaults: a startup level of 2.5, a rebuffer level of 5, a maximum forward buffer of 50 and
     * a maximum back buffer of 0.
     */
    private val startupLevel = StateValue(2.5)
    private val rebufferLevel = StateValue(5.0)
    private val maxBufferLength = StateValue(50.0)
    private val maxBackBufferLength = StateValue(0.0)

    fun getStartupLevel() = startupLevel
    fun getRebufferLevel() = rebufferLevel
    fun getMaxBufferLength() = maxBufferLength
    fun getMaxBackBufferLength() = maxBackBufferLength
}

/**
 * State of one source.
 */
internal class SourceState {
    val liveState = StateValue<LiveState?>(null)
    val durationState = StateValue<Double?>(null)
    val loadingState = StateValue(LoadingState.Unloaded)
    val audioTracks = StateValue(listOf<AudioTrack>())
    val subtitleTracks = StateValue(listOf<SubtitleTrack>())
    val audioQualityState = StateValue(listOf<AudioQuality>())
    val videoQualityState = StateValue(listOf<VideoQuality>())
    val selectedAudioTrack = StateValue<AudioTrack?>(null)
    val selectedAudioQuality = StateValue<AudioQuality?>(null)
    val selectedSubtitleTrack = StateValue<SubtitleTrack?>(null)
    val selectedSubtitle get() = selectedSubtitleTrack
    val videoQuality = StateValue<VideoQuality?>(null)
    /**
     * Works as a set of period ids: the Unit values carry nothing, so an AddPeriod with a known id
     * yields an equal map and emits nothing.
     */
    val periods = StateValue(mapOf<CombinedPeriodId, Unit>())
    val periodUid = StateValue<Any?>(null)
    val periodAudioTracks = StateValue(mapOf<CombinedPeriodId, Map<AudioTrack, List<AudioQuality>>>())
}

/**
 * The player's state and its single entry for changes: every change is an action given to
 * dispatch.
 */
internal interface Store {
    val playbackState: PlaybackStateHolder
    val playerState: PlayerStateHolder
    fun dispatch(action: Any)
    /**
     * Default overload that returns playerState; the overload with a class and an id reads one
     * source's state instead.
     */
    fun getState(): PlayerStateHolder = playerState
    fun getState(stateClass: KClass<SourceState>, sourceId: String): SourceState
    fun removeState(stateClass: KClass<SourceState>, sourceId: String)
    fun setState(stateClass: KClass<StoreReset>, value: StoreReset?)
    fun getBufferSettings(): BufferSettings
}

/**
 * Marker interfaces that add nothing to Store; DefaultStore implements all three, so one instance
 * can serve each of them.
 */
internal interface PlayerStore : Store
internal interface SourceStore : Store
internal interface PlayerStateStore : Store

/**
 * In-memory Store: playback, player and buffer state live as long as the instance, and source
 * states sit in a map keyed by source id.
 */
internal class DefaultStore : PlayerStore, SourceStore, PlayerStateStore {
    override val playbackState = PlaybackStateHolder()
    override val playerState = PlayerStateHolder()
    private val bufferSettings = BufferSettings()
    private val sourceStates = mutableMapOf<String, SourceState>()

    override fun getBufferSettings() = bufferSettings

    /**
     * getOrPut creates and keeps a default SourceState for an unseen id. This never returns null,
     * and an id read after removeState starts from defaults again.
     */
    override fun getState(stateClass: KClass<SourceState>, sourceId: String): SourceState =
        sourceStates.getOrPut(sourceId) { SourceState() }

    override fun removeState(stateClass: KClass<SourceState>, sourceId: String) {
        sourceStates.remove(sourceId)
    }

    /**
     * Clears every source state and resets each playback value listed by all(); player state and
     * buffer settings stay as they are.
     */
    override fun setState(stateClass: KClass<StoreReset>, value: StoreReset?) {
        sourceStates.clear()
        playbackState.all().forEach { it.reset() }
    }

    override fun dispatch(action: Any) {
        // Both volume holders are read before matching, so the mute and level branches below can
        // rebuild them from their current value.
        val volume = playerState.volume
        val remoteVolume = playerState.remoteVolume()
        // AddSource inserts the id at its index and throws IndexOutOfBoundsException outside
        // 0..size, for example index 2 in a one-item list. RemoveSource drops only the first equal
        // id. Source-scoped actions go through state(sourceId), which creates the source's state
        // if it is missing. withLevel clamps, so SetLocalVolume(150) stores 100.
        when (action) {
            is PlayerAction.Destroy -> playerState.destroyed.value = true
            is PlayerAction.MuteLocal -> volume.value = volume.value.withMuted(true)
            is PlayerAction.UnmuteLocal -> volume.value = volume.value.withMuted(false)
            is PlayerAction.MuteRemote -> remoteVolume.value = remoteVolume.value.withMuted(true)
            is PlayerAction.UnmuteRemote -> remoteVolume.value = remoteVolume.value.withMuted(false)
            is PlayerAction.SetLocalVolume -> volume.value = volume.value.withLevel(action.volume)
            is PlayerAction.SetRemoteVolume -> remoteVolume.value = remoteVolume.value.withLevel(action.volume)
            is PlayerAction.SetBackgrounded -> playerState.backgrounded.value = action.backgrounded
            is PlayerAction.PlaybackStarted -> playerState.playbackStarted.value = true
            is PlaybackStateAction.SetPlayback -> {
                // playback and the playing flag are set together: Play, Playing and Stalled set
                // the flag true, while Paused and Finished set it false.
                playbackState.playback.value = action.playback
                playbackState.getPlayingState().value = action.playback.isPlaying
            }
            is PlaybackStateAction.SetPlaybackSourceType -> playbackState.playbackSourceType.value = action.type
            is PlaybackStateAction.AddSource -> playbackState.sourceIds.value =
                playbackState.sourceIds.value.toMutableList().apply { add(action.index, action.sourceId) }
            is PlaybackStateAction.RemoveSource -> playbackState.sourceIds.value -= action.sourceId
            is PlaybackStateAction.SetTransition -> playbackState.transition.value = action.transition
            is PlaybackStateAction.SetActiveSource -> playbackState.activeSourceId.value = action.sourceId
            is PlaybackStateAction.SetCurrentTime -> playbackState.currentTime.value = action.time
            is PlaybackStateAction.SetTimeline -> playbackState.timeline.value = action.timeline
            is TrackAction -> state(action.sourceId).reduce(action)
            is SourceStateAction.SetLoadingState -> state(action.sourceId).loadingState.value = action.loadingState
            is SourceStateAction.SetLiveState -> state(action.sourceId).liveState.value = action.liveState
            is SourceStateAction.SetDuration -> state(action.sourceId).durationState.value = action.duration
            is SourceStateAction.AddPeriod -> state(action.sourceId).periods.value += (action.periodId to Unit)
            is SourceAction.RemoveSubtitleTrack -> state(action.sourceId).subtitleTracks.value -= action.track
            is VideoFormatEvent -> playbackState.videoQuality.value = action.videoQuality
            else -> Unit // PreloadAction: sources are prepared on load already
        }
    }

    /**
     * Short form of getState for dispatch's own branches; it creates the state on first use.
     */
    private fun state(sourceId: String) = getState(SourceState::class, sourceId)
}

/**
 * SetLocalVolume and SetRemoteVolume take any Int; the level is clamped to 0..100 only when
 * dispatch builds the new Volume.
 */
internal sealed class PlayerAction {
    object Destroy : PlayerAction()
    object MuteLocal : PlayerAction()
    object MuteRemote : PlayerAction()
    object UnmuteLocal : PlayerAction()
    object UnmuteRemote : PlayerAction()
    object PlaybackStarted : PlayerAction()
    data class SetLocalVolume(val volume: Int) : PlayerAction()
    data class SetRemoteVolume(val volume: Int) : PlayerAction()
    data class SetBackgrounded(val backgrounded: Boolean) : PlayerAction()
}

/**
 * Actions on PlaybackStateHolder. A SetTransition value stays in the store until a consumer such
 * as SeekService clears it.
 */
internal sealed class PlaybackStateAction {
    data class SetPlayback(val playback: Playback) : PlaybackStateAction()
    data class SetPlaybackSourceType(val type: PlaybackSourceType) : PlaybackStateAction()
    data class AddSource(val sourceId: String, val index: Int) : PlaybackStateAction()
    data class RemoveSource(val sourceId: String) : PlaybackStateAction()
    data class SetTransition(val transition: PlaybackTransition) : PlaybackStateAction()
    data class SetActiveSource(val sourceId: String) : PlaybackStateAction()
    data class SetCurrentTime(val time: Double) : PlaybackStateAction()
    data class SetTimeline(val timeline: Timeline) : PlaybackStateAction()
}

/**
 * Each action names the source it changes, and dispatch creates that source's state when it is
 * absent.
 */
internal sealed class SourceStateAction {
    data class SetLoadingState(val sourceId: String, val loadingState: LoadingState) : SourceStateAction()
    data class SetLiveState(val sourceId: String, val liveState: LiveState?) : SourceStateAction()
    data class SetDuration(val sourceId: String, val duration: Double?) : SourceStateAction()
    data class AddPeriod(val sourceId: String, val periodId: CombinedPeriodId) : SourceStateAction()
}

internal sealed class SourceAction {
    data class RemoveSubtitleTrack(val sourceId: String, val track: SubtitleTrack) : SourceAction()
}

internal object PreloadAction

/**
 * Key for resetting the playback and source state through setState.
 */
internal class StoreReset

/**
 * A track with its quality, both nullable. selectedAudio below builds one only when a track is
 * selected, so its quality may still be null; Selection's toAPI reads that quality.
 */
internal class SelectedAudio(val track: AudioTrack?, val quality: AudioQuality?)

/**
 * These readers return the current value at the moment of the call, not a flow.
 */
internal fun availableAudioQualities(state: SourceState): List<AudioQuality> = state.audioQualityState.value
internal fun availableAudioTracks(state: SourceState): List<AudioTrack> = state.audioTracks.value
internal fun availableSubtitleTracks(state: SourceState): List<SubtitleTrack> = state.subtitleTracks.value
internal fun availableVideoQualities(state: SourceState): List<VideoQuality> = state.videoQualityState.value
internal fun availableDuration(state: SourceState): Double? = state.durationState.value
internal fun selectedAudio(state: SourceState): SelectedAudio? =
    state.selectedAudioTrack.value?.let { SelectedAudio(it, state.selectedAudioQuality.value) }

/**
 * The volume of the side that plays: remote while connected, local otherwise.
 */
internal fun activeVolume(state: PlayerStateHolder): Volume =
    if (state.remoteConnectionState().value == RemoteConnectionState.Connected) state.remoteVolume().value
    else state.localVolume().value

/**
 * The store as one source sees it.
 */
internal class SourceScopedStore(private val store: Store, private val sourceId: String) {
    /**
     * This is a getter, so every read asks the store again. With DefaultStore it creates the state
     * if it is absent and starts fresh after a removal.
     */
    val sourceState: SourceState get() = store.getState(SourceState::class, sourceId)
    /**
     * Created per SourceScopedStore and not kept in the shared store, so two views of the same
     * source hold separate connection states.
     */
    val sourceStateStore = SourceConnectionState()
    val playbackState: PlaybackStateHolder get() = store.playbackState
    fun dispatch(action: Any) = store.dispatch(action)
}

internal class SourceConnectionState {
    val connectionState = StateValue(com.bitmovin.player.cast.ConnectionState.Disconnected)
}
