/*
 * Implements a source whose state lives in an attachable SourceBundle: attach stores the bundle,
 * detach clears it, and every query reads through the bundle's store, providers or quality
 * selector at call time rather than keeping copies. While the stored connection state counts as
 * remote (isTransitioning), the track getters return raw stored values, the quality getters return
 * empty lists or fixed defaults, and the quality setters and subtitle removal do nothing. Event
 * subscription goes to the emitter passed in at construction, which is not tied to attach or
 * detach.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.TimeRange
import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.audio.AudioQualityDefaults
import com.bitmovin.player.cast.ConnectionState
import com.bitmovin.player.cast.isRemote
import com.bitmovin.player.errors.DeficiencyListener
import com.bitmovin.player.engine.MediaEngine
import com.bitmovin.player.events.PlayerEventEmitterAware
import com.bitmovin.player.metadata.TimedMetadata
import com.bitmovin.player.selection.toAPI
import com.bitmovin.player.session.PlaybackSession
import com.bitmovin.player.store.SourceAction
import com.bitmovin.player.store.availableAudioQualities
import com.bitmovin.player.store.availableAudioTracks
import com.bitmovin.player.store.availableDuration
import com.bitmovin.player.store.availableSubtitleTracks
import com.bitmovin.player.store.availableVideoQualities
import com.bitmovin.player.store.selectedAudio
import com.bitmovin.player.time.isLive
import com.bitmovin.player.util.ValueHolder
import com.bitmovin.player.util.millisecondsToSeconds
import com.bitmovin.player.video.QualityDefaults
import com.bitmovin.player.w0.AudioTrackIdStorage
import kotlin.reflect.KClass

/**
 * This class holds data dependent on a [SourceBundle]. Such data are lost upon detach.
 */
internal class DefaultSource(
    private val id: String,
    override val config: SourceConfig,
    private val eventEmitter: PlayerEventEmitterAware
) : LoadedSource {

    /**
     * Null while detached. Most getters then fall back to empty lists, null, -1.0 or default
     * values, but getAudioTrackIdStorage, getPlaybackSession, getMediaEngine and
     * getDeficiencyListener throw through notAttached.
     */
    private var sourceBundle: SourceBundle? = null

    /**
     * Gives a range from zero to the stored duration only for a source whose live state is set and
     * not live; the duration is converted with millisecondsToSeconds. A live source, a missing
     * live state or a detached source all yield 0.0 to 0.0.
     */
    private fun computeSeekableRange(): TimeRange {
        return sourceBundle
            ?.store
            ?.sourceState
            ?.liveState
            ?.value
            ?.takeIf { !it.isLive }
            ?.let {
                TimeRange(
                    start = 0.0,
                    end = millisecondsToSeconds(it.durationMs)
                )
            } ?: TimeRange(0.0, 0.0)
    }

    /**
     * True only when a bundle is attached and its connection state equals Connected; a detached or
     * unset state makes the null chain compare unequal, so it gives false.
     */
    private fun isConnected() = sourceBundle
        ?.store
        ?.sourceStateStore
        ?.connectionState
        ?.value == ConnectionState.Connected

    /**
     * Returns false when detached or when no connection state is stored, otherwise defers to
     * isRemote. Most getters and setters below branch on this, so it decides whether derived lists
     * or raw stored values are used.
     */
    private fun isTransitioning(): Boolean {
        val connectionState = sourceBundle
            ?.store
            ?.sourceStateStore
            ?.connectionState
            ?.value ?: return false
        return isRemote(connectionState)
    }

    /**
     * Asks the bundle's buffer provider; when detached, or when the provider gives null, falls
     * back to a BufferLevel built from just the requested media and type.
     */
    override fun getBufferLevel(
        type: BufferType,
        media: MediaType
    ): BufferLevel = sourceBundle?.bufferProvider?.getLevel(type, media)
        ?: BufferLevel(media = media, type = type)

    override fun getEventEmitter() = eventEmitter

    /**
     * Only drops the bundle reference; config, id and event emitter stay, so subscriptions survive
     * and a later attach brings back every bundle-backed query.
     */
    override fun detach() {
        sourceBundle = null
    }

    override fun getTimedMetadata(): ValueHolder<TimedMetadata>? {
        return sourceBundle?.timedMetadata
    }

    override fun getAudioTrackIdStorage(): AudioTrackIdStorage {
        return sourceBundle?.audioTrackIdStorage
            ?: notAttached()
    }

    override fun getPlaybackSession(): PlaybackSession {
        return sourceBundle?.playbackSession ?: notAttached()
    }

    /**
     * Empty while transitioning; otherwise derived by availableAudioQualities from the whole
     * source state, and empty when detached.
     */
    override fun getAvailableAudioQualities() = if (isTransitioning()) listOf() else {
        (sourceBundle?.store?.sourceState)?.let { availableAudioQualities(it) } ?: listOf()
    }

    /**
     * Unlike audio qualities, tracks are not emptied while transitioning: the stored audioTracks
     * value is returned as is, while the other path derives them with availableAudioTracks.
     */
    override fun getAvailableAudioTracks(): List<AudioTrack> = if (isTransitioning()) {
        sourceBundle?.store?.sourceState?.audioTracks?.value ?: listOf()
    } else {
        (sourceBundle?.store?.sourceState)?.let { availableAudioTracks(it) } ?: listOf()
    }

    override fun getAvailableSubtitleTracks(): List<SubtitleTrack> {
        val sourceState = sourceBundle?.store?.sourceState

        // Forced subtitle tracks are filtered out only on the non-transitioning path; the raw
        // stored list returned while transitioning keeps them.
        return if (isTransitioning()) {
            sourceState?.subtitleTracks?.value ?: listOf()
        } else {
            (sourceState)
                ?.let { availableSubtitleTracks(it) }
                ?.filter { !it.isForced() } ?: listOf()
        }
    }

    override fun getAvailableVideoQualities() = if (isTransitioning()) listOf() else {
        (sourceBundle?.store?.sourceState)?.let { availableVideoQualities(it) } ?: listOf()
    }

    /**
     * When this source is active and the connection is Connected, the stored durationState is used
     * directly; in every other case availableDuration derives it from the source state. A missing
     * value on either path, or detachment, gives -1.0.
     */
    override fun getDuration(): Double = when {
        isConnected() && isActive() -> sourceBundle?.store?.sourceState?.durationState?.value
        else -> sourceBundle?.store?.sourceState?.let {
            availableDuration(
                it
            )
        }
    }
        ?: -1.0

    override fun getId(): String = id
    /**
     * Reports Unloaded when detached or when no loading state is stored.
     */
    override fun getLoadingState(): LoadingState {
        return sourceBundle?.store?.sourceState?.loadingState?.value ?: LoadingState.Unloaded
    }
    override fun getSeekableRange(): TimeRange = computeSeekableRange()
    /**
     * While transitioning a fixed default quality is returned; otherwise the selected audio is
     * converted with toAPI, giving null when detached or nothing is selected.
     */
    override fun getSelectedAudioQuality() = if (isTransitioning()) AudioQualityDefaults.DEFAULT else {
        sourceBundle?.store?.sourceState?.let { selectedAudio(it)?.toAPI() }
    }

    /**
     * Reads the stored selectedAudioTrack while transitioning; otherwise takes the track of the
     * selection that selectedAudio derives from the whole state.
     */
    override fun getSelectedAudioTrack() = if (isTransitioning()) {
        sourceBundle?.store?.sourceState?.selectedAudioTrack?.value
    } else {
        sourceBundle?.store?.sourceState?.let { selectedAudio(it) }?.track
    }

    /**
     * The non-transitioning path hides a selected forced subtitle by returning null, while the
     * transitioning path returns whatever is stored, forced or not.
     */
    override fun getSelectedSubtitleTrack() = if (isTransitioning()) {
        sourceBundle?.store?.sourceState?.selectedSubtitleTrack?.value
    } else {
        sourceBundle?.store?.sourceState?.selectedSubtitle?.value?.takeIf {
            !it.isForced()
        }
    }

    /**
     * The stored video quality, or a fixed default while transitioning; null when detached.
     */
    override fun getSelectedVideoQuality() = if (isTransitioning()) QualityDefaults.DEFAULT else {
        sourceBundle?.store?.sourceState?.videoQuality?.value
    }

    override fun getThumbnail(time: Double) = sourceBundle?.thumbnailProvider?.getThumbnail(time)

    override fun getMediaEngine(): MediaEngine = sourceBundle?.mediaEngine ?: notAttached()

    /**
     * Compares the player's active source id with this source's id, so it is false when detached;
     * getDuration relies on this to pick its path.
     */
    override fun isActive(): Boolean = sourceBundle?.store?.playbackState?.activeSourceId?.value == getId()

    override fun isAttachedToPlayer(): Boolean = sourceBundle != null

    /**
     * False unless the stored live state reports isLive; a detached or unset state counts as not
     * live.
     */
    override fun isLive(): Boolean =
        sourceBundle?.store?.sourceState?.liveState?.value?.isLive == true

    /**
     * The subscription methods forward to the emitter given at construction, so they work whether
     * or not a bundle is attached.
     */
    override fun <E : SourceEvent> next(eventClass: KClass<E>, action: (event: E) -> Unit) =
        getEventEmitter().next(eventClass, action)

    override fun <E : SourceEvent> off(eventClass: KClass<E>, action: (event: E) -> Unit) =
        getEventEmitter().off(eventClass, action)

    override fun <E : SourceEvent> on(eventClass: KClass<E>, action: (event: E) -> Unit) =
        getEventEmitter().on(eventClass, action)

    override fun removeSubtitleTrack(trackId: String) {
        val sourceState = sourceBundle?.store?.sourceState
        // Does nothing while transitioning, and nothing when no available track has the given id.
        if (isTransitioning()) {
            return
        }

        val removedTrack = sourceState
            ?.let { availableSubtitleTracks(it) }?.find { it.id == trackId }

        removedTrack?.let {
            val selectedSubTrack = sourceBundle?.store?.sourceState?.selectedSubtitle?.value
            // Deselect the track first if it is the currently selected one
            if (selectedSubTrack?.id == trackId) {
                sourceBundle?.qualitySelector?.setSubtitleTrack(null)
            }
            // The action carries this source's id and the track object found above, so the store
            // knows whose subtitle list to change.
            sourceBundle?.store?.dispatch(SourceAction.RemoveSubtitleTrack(getId(), it))
        }
    }

    /**
     * Quality changes are ignored while transitioning, whereas setAudioTrack and setSubtitleTrack
     * forward in every state.
     */
    override fun setAudioQuality(qualityId: String) {
        if (isTransitioning()) {
            return
        }
        sourceBundle?.qualitySelector?.setAudioQuality(qualityId)
    }

    /**
     * Forwards even while transitioning; does nothing only when detached.
     */
    override fun setAudioTrack(trackId: String) {
        sourceBundle?.qualitySelector?.setAudioTrack(trackId)
    }

    /**
     * A null trackId is passed on unchanged; removeSubtitleTrack makes the same call with null to
     * deselect.
     */
    override fun setSubtitleTrack(trackId: String?) {
        sourceBundle?.qualitySelector?.setSubtitleTrack(trackId)
    }

    override fun setVideoQuality(qualityId: String) {
        if (isTransitioning()) {
            return
        }
        sourceBundle?.qualitySelector?.setVideoQuality(qualityId)
    }

    /**
     * Replaces any earlier bundle without clearing it first; all state-dependent getters read the
     * new bundle from their next call.
     */
    override fun attach(sourceBundle: SourceBundle) {
        this.sourceBundle = sourceBundle
    }

    /**
     * Unsubscribes an action without naming its event class.
     */
    override fun <E : SourceEvent> off(action: (E) -> Unit) =
        getEventEmitter().off(action)

    override fun getDeficiencyListener(): DeficiencyListener =
        sourceBundle?.deficiencyListener ?: notAttached()
}
