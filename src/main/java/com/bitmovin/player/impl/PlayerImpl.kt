/*
 * Implements the public player interface as a facade that forwards most calls to a per-playlist
 * session, and returns neutral defaults (empty lists, 0, -1.0, negative infinity, no-op APIs)
 * while no playlist is loaded. Loading disposes the old session, builds a new one through the
 * injected component's playback handler factory, then emits Active and may autoplay. Volume and
 * mute go through the shared store and pick remote or local actions from the remote connection
 * state. Player and source errors are re-posted to the main handler, unload the session and tear
 * the player down for licence errors. setPlayerComponent must run before any load, and once
 * destroyed the player ignores most calls.
 */
package com.bitmovin.player.impl

import android.os.Handler
import android.view.Surface
import android.view.SurfaceHolder
import android.view.ViewGroup
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.exception.EmptyPlaylistException
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.cast.RemoteCastApi
import com.bitmovin.player.cast.RemoteVolumeProcessingService
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.injection.PlayerComponent
import com.bitmovin.player.playback.LoadedSource
import com.bitmovin.player.playback.PlayerApi
import com.bitmovin.player.playback.PlayerConfigService
import com.bitmovin.player.playback.PlayerVolumeHandler
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.errors.DeficiencyService
import com.bitmovin.player.drm2.DrmSessionManagerCache
import com.bitmovin.player.subtitle.CueController
import com.bitmovin.player.lowlatency.LowLatencyNoop
import com.bitmovin.player.timer.ClockSynchronizationService
import com.bitmovin.player.licensing.LicensingService
import com.bitmovin.player.ads.AdViewGroupHolder
import com.bitmovin.player.store.SourceStore
import com.bitmovin.player.store.PlayerAction
import com.bitmovin.player.store.activeVolume
import com.bitmovin.player.remote.RemoteConnectionState
import com.bitmovin.player.remote.isRemoteActive
import com.bitmovin.player.loading.LoadException
import com.bitmovin.player.playlist.PlaylistApi
import com.bitmovin.player.playlist.EmptyPlaylistApi
import com.bitmovin.player.util.millisecondsToSeconds
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * The nullable collaborators (licensing, ad view holder, remote volume, cast control) are only
 * reached through safe calls, so when one is absent its feature becomes a no-op or reports false.
 */
internal class PlayerImpl @Inject constructor(
    private val playerConfig: PlayerConfig,
    private val mainHandler: Handler,
    private val eventEmitter: PlayerEventEmitter,
    private val store: SourceStore,
    private val configService: PlayerConfigService,
    private val deficiencyService: DeficiencyService,
    private val licensingService: LicensingService?,
    private val limitedBufferApi: BufferApi,
    private val exoPlayer: ExoPlayerWrapper,
    private val clockSynchronizationService: ClockSynchronizationService,
    private val localVolumeProcessingService: PlayerVolumeHandler,
    private val drmSessionManagerCache: DrmSessionManagerCache,
    private val vrApi: VrApi,
    private val adViewGroupHolder: AdViewGroupHolder?,
    private var remoteVolumeProcessingService: RemoteVolumeProcessingService?,
    private val remoteControlApi: RemoteCastApi?
) : Player {
    /**
     * Null when nothing is loaded: before the first load, after unload, after a failed load and
     * after destroy; every getter maps null to its default.
     */
    private var session: PlayerApi? = null
    /**
     * One-way flag set by releaseResources; guarded methods return early once it is true.
     */
    private var destroyed = false
    /**
     * Reading this before setPlayerComponent throws UninitializedPropertyAccessException inside
     * loadPlaylist's runCatching, which handleLoadFailure rethrows out of load.
     */
    private lateinit var playerComponent: PlayerComponent

    init {
        // Posting runs handleError on a later main-thread turn rather than inside the emitter's
        // callback.
        eventEmitter.on(PlayerEvent.Error::class) { postError(it) }
        eventEmitter.on(SourceEvent.Error::class) { postError(it) }
        // Licensing starts as soon as the player is built, if a licensing service was injected.
        licensingService?.apply {
            start()
        }
    }

    private fun postError(errorEvent: ErrorEvent) {
        mainHandler.post { handleError(errorEvent) }
    }

    /**
     * The flag is set before any work, so a nested destroy call, for example from a Destroy event
     * listener, returns at once. The store and the listeners learn of the teardown first, and the
     * ExoPlayer wrapper is released last, after everything that may still use it.
     */
    private fun releaseResources() {
        if (destroyed) return
        destroyed = true
        store.dispatch(PlayerAction.Destroy)
        eventEmitter.emit(PlayerEvent.Destroy())
        disposeSession()
        licensingService?.dispose()
        clockSynchronizationService.dispose()
        localVolumeProcessingService.dispose()
        remoteVolumeProcessingService?.dispose()
        remoteVolumeProcessingService = null
        drmSessionManagerCache.releaseAll()
        exoPlayer.release()
    }

    /**
     * After destroy this returns the constructor's config instead of asking the config service.
     */
    override val config: PlayerConfig
        get() = if (destroyed) playerConfig else configService.playerConfig

    /**
     * Autoplay reads the live config from the config service rather than the constructor's copy.
     */
    private fun autoplayIfEnabled() {
        // Autoplay is left to the remote side while it is active
        if (isRemoteActive(store.getState().remoteConnectionState().value)) return
        if (configService.playerConfig.playbackConfig.isAutoplayEnabled) {
            session?.play()
        }
    }

    private fun disposeSession() {
        // The field is cleared before dispose runs, so code running during dispose sees no session
        // and a repeated call has nothing left to dispose.
        session.also { session = null }?.dispose()
    }

    override fun castStop() {
        if (destroyed) return

        remoteControlApi?.castStop()
    }

    override fun castVideo() {
        if (destroyed) return

        remoteControlApi?.castVideo()
    }

    override fun destroy() = releaseResources()

    override fun getAudio(): AudioTrack? = session?.activeSource?.selectedAudioTrack

    override fun getAudioQuality(): AudioQuality? =
        session?.activeSource?.selectedAudioQuality

    override fun getAvailableAudio(): List<AudioTrack> =
        session?.activeSource?.availableAudioTracks ?: emptyList()

    override fun getAvailableAudioQualities(): List<AudioQuality> =
        session?.activeSource?.availableAudioQualities ?: emptyList()

    /**
     * The OFF sentinel is always first, so a source with two subtitle tracks yields three entries;
     * without a session the list is empty.
     */
    override fun getAvailableSubtitles(): List<SubtitleTrack> =
        (session?.activeSource?.availableSubtitleTracks?.let { tracks ->
            listOf(CueController.OFF_SUBTITLE_TRACK) + tracks
        }) ?: emptyList()

    override fun getAvailableVideoQualities(): List<VideoQuality> =
        session?.activeSource?.availableVideoQualities ?: emptyList()

    override fun getBuffer(): BufferApi = session?.buffer ?: limitedBufferApi

    override fun getCurrentTime(): Double = session?.currentTime ?: 0.0

    override fun getCurrentVideoFrameRate(): Float = session?.currentVideoFrameRate ?: 0f

    override fun getDroppedVideoFrames(): Int = session?.droppedVideoFrames ?: 0

    /**
     * During an ad the duration comes from the ExoPlayer wrapper, converted from milliseconds;
     * otherwise it is the active source's duration, and -1.0 when neither exists.
     */
    override fun getDuration(): Double =
        (if (session?.isAd == true) millisecondsToSeconds(exoPlayer.duration)
        else session?.activeSource?.duration)
            ?: -1.0

    override fun getLowLatency(): LowLatencyApi = session?.lowLatency ?: LowLatencyNoop

    override fun getMaxTimeShift(): Double =
        session?.maxTimeShift ?: Double.NEGATIVE_INFINITY

    override fun getPlaybackAudioData(): AudioQuality? = session?.audioQuality

    override fun getPlaybackSpeed(): Float = session?.playbackSpeed ?: 1f

    override fun getPlaybackTimeOffsetToAbsoluteTime(): Double =
        session?.playbackTimeOffsetToAbsoluteTime ?: 0.0

    override fun getPlaybackTimeOffsetToRelativeTime(): Double =
        session?.playbackTimeOffsetToRelativeTime ?: 0.0

    override fun getPlaybackVideoData(): VideoQuality? = session?.videoQuality

    /**
     * With a session but no selected track this returns the OFF sentinel; with no session it
     * returns null.
     */
    override fun getSubtitle(): SubtitleTrack? =
        session?.run { activeSource?.selectedSubtitleTrack ?: CueController.OFF_SUBTITLE_TRACK }

    override fun getThumbnail(time: Double): Thumbnail? =
        session?.activeSource?.getThumbnail(time)

    override fun getTimeShift(): Double = session?.timeShift ?: Double.NEGATIVE_INFINITY

    override fun getVideoQuality(): VideoQuality? = session?.activeSource?.selectedVideoQuality

    override fun getVolume(): Int = activeVolume(store.getState()).level

    /**
     * Only the Connected state sends the volume to the remote side; every other connection state
     * changes the local volume.
     */
    override fun setVolume(value: Int) =
        if (store.getState()
                .remoteConnectionState().value == RemoteConnectionState.Connected
        ) store.dispatch(PlayerAction.SetRemoteVolume(value)) else store.dispatch(PlayerAction.SetLocalVolume(value))

    override fun getVr(): VrApi = session?.vr ?: vrApi

    override fun isAd(): Boolean = session?.isAd ?: false

    override fun isCastAvailable(): Boolean =
        if (destroyed) false else remoteControlApi?.isCastAvailable() ?: false

    override fun isCasting(): Boolean =
        if (destroyed) false else remoteControlApi?.isCasting() ?: false

    override fun isLive(): Boolean = session?.activeSource?.isLive() ?: false

    /**
     * Uses the same Connected test as setVolume, so it reports the mute state of the side that
     * volume changes go to.
     */
    override fun isMuted(): Boolean =
        if (store.getState().remoteConnectionState().value == RemoteConnectionState.Connected) {
            store.getState().remoteVolume().value.isMuted()
        } else {
            store.getState().localVolume().value.isMuted()
        }

    override fun isPaused(): Boolean = session?.isPaused ?: false

    override fun isPlaying(): Boolean = session?.isPlaying ?: false

    override fun isStalled(): Boolean = session?.isStalled ?: false

    override fun getPlaylist(): PlaylistApi = session?.playlist ?: EmptyPlaylistApi

    override fun getSource(): LoadedSource? = session?.activeSource

    /**
     * A single source is wrapped in a one-element playlist and follows the playlist path.
     */
    override fun load(source: Source) = load(PlaylistConfig(listOf(source)))

    override fun load(sourceConfig: SourceConfig) =
        load(PlaylistConfig(listOf(Source.create(sourceConfig))))

    /**
     * The empty check throws before the current session is touched, so playback already running
     * continues.
     */
    override fun load(playlistConfig: PlaylistConfig) {
        if (destroyed) return
        if (playlistConfig.sources.isEmpty()) {
            throw EmptyPlaylistException()
        }

        loadPlaylist(playlistConfig)
    }

    /**
     * The old session is disposed first, so after a failed load the player has no session at all.
     * The playlist options are stored before the handler is created, and the registry is
     * initialized with the handler before its player API is taken.
     */
    private fun loadPlaylist(playlistConfig: PlaylistConfig) {
        disposeSession()
        configService.playlistOptions = playlistConfig.options

        runCatching {
            val playbackHandler = playerComponent.playbackHandlerFactory().create(playlistConfig)
            playbackHandler.registry().initialize(playbackHandler)
            session = playbackHandler.playerApi()
        }.onFailure {
            // handleLoadFailure may rethrow, in which case the exception leaves load and the
            // success branch does not run.
            handleLoadFailure(playlistConfig, it)
        }.onSuccess {
            // Active is emitted only after a session was created.
            eventEmitter.emit(PlayerEvent.Active())
            autoplayIfEnabled()
        }
    }

    override fun mute() {
        if (destroyed) return

        if (store.getState().remoteConnectionState().value == RemoteConnectionState.Connected) {
            store.dispatch(PlayerAction.MuteRemote)
        } else {
            store.dispatch(PlayerAction.MuteLocal)
        }
    }

    /**
     * next, off and on are ignored after destroy, so listeners can no longer be added or removed.
     */
    override fun <E : Event> next(eventClass: KClass<E>, action: (E) -> Unit) {
        if (destroyed) return

        eventEmitter.next(eventClass, action)
    }

    override fun <E : Event> off(eventClass: KClass<E>, action: (E) -> Unit) {
        if (destroyed) return

        eventEmitter.off(eventClass, action)
    }

    override fun <E : Event> off(action: (E) -> Unit) {
        if (destroyed) return

        eventEmitter.off(action)
    }

    override fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit) {
        if (destroyed) return

        eventEmitter.on(eventClass, action)
    }

    override fun onPause() {
    }

    override fun onResume() {
        if (destroyed) return

        store.dispatch(PlayerAction.SetBackgrounded(false))

        // On resume only ad playback restarts; content stays paused until play is called.
        if (session?.isAd == true) {
            session?.play()
        }
    }

    override fun onStart() {
        if (destroyed) return

        store.dispatch(PlayerAction.SetBackgrounded(false))
    }

    override fun onStop() {
        if (destroyed) return

        store.dispatch(PlayerAction.SetBackgrounded(true))

        // Content is paused only when it is playing and the remote state is exactly Disconnected;
        // an ad is paused in every case.
        if ((session?.isPlaying == true &&
                store.getState().remoteConnectionState().value == RemoteConnectionState.Disconnected) ||
            session?.isAd == true
        ) {
            session?.pause()
        }
    }

    override fun pause() {
        session?.pause()
    }

    override fun play() {
        session?.play()
    }

    override fun preload() {
        session?.preload()
    }

    override fun removeSubtitle(trackId: String) {
        session?.activeSource?.removeSubtitleTrack(trackId)
    }

    override fun scheduleAd(adItem: AdItem) {
        session?.scheduleAd(adItem)
    }

    override fun seek(time: Double) {
        // Negative times are clamped, so seek(-5.0) asks the session for 0.0.
        session?.seek(time.coerceAtLeast(0.0))
    }

    override fun setAdViewGroup(adViewGroup: ViewGroup?) {
        if (destroyed) return

        adViewGroupHolder?.setAdViewGroup(adViewGroup)
    }

    override fun setAudio(trackId: String) {
        session?.activeSource?.setAudioTrack(trackId)
    }

    override fun setAudioQuality(qualityId: String) {
        session?.activeSource?.setAudioQuality(qualityId)
    }

    override fun setMaxSelectableVideoBitrate(bitrate: Int) {
        session?.setMaxSelectableVideoBitrate(bitrate)
    }

    override fun setPlaybackSpeed(value: Float) {
        session?.playbackSpeed = value
    }

    /**
     * Passing the OFF sentinel's id becomes null, which is handed to the source to turn subtitles
     * off.
     */
    override fun setSubtitle(trackId: String?) {
        session?.activeSource?.setSubtitleTrack(
            if (trackId == CueController.OFF_SUBTITLE_TRACK.id) null else trackId
        )
    }

    override fun setSurface(surface: Surface?) {
        if (destroyed) return

        exoPlayer.setVideoSurface(surface)
    }

    override fun setVideoQuality(qualityId: String) {
        session?.activeSource?.setVideoQuality(qualityId)
    }

    override fun skipAd() {
        session?.skipAd()
    }

    override fun timeShift(offset: Double) {
        session?.timeShift(offset)
    }

    /**
     * Every error first unloads the session; only the two licence codes go on to destroy the whole
     * player.
     */
    private fun handleError(errorEvent: ErrorEvent) {
        unload()

        val errorCode = errorEvent.code
        if (errorCode == PlayerErrorCode.LicenseKeyNotFound || errorCode == PlayerErrorCode.LicenseAuthenticationFailed) {
            destroy()

            if (!destroyed) {
                releaseResources()
            }
        }
    }

    /**
     * Player errors go to the deficiency service; source errors go to the emitter of the source
     * whose id matches, and nothing is emitted if no id matches; any other throwable is rethrown.
     */
    private fun handleLoadFailure(playlistConfig: PlaylistConfig, error: Throwable) {
        when (error) {
            is LoadException.PlayerError -> deficiencyService.emit(error.event)

            is LoadException.SourceError -> {
                MediaTrackTranslator.loadedSources(playlistConfig).firstOrNull { it.id == error.sourceId }
                    ?.eventEmitter?.emit(error.event)
            }

            else -> throw error
        }
    }

    override fun setSurface(surfaceHolder: SurfaceHolder?) {
        if (destroyed) return

        exoPlayer.setVideoSurfaceHolder(surfaceHolder)
    }

    /**
     * Stop runs before dispose. Unload leaves destroyed false, so the player can load again
     * afterwards.
     */
    override fun unload() {
        session?.stop()

        disposeSession()
    }

    override fun unmute() {
        if (destroyed) return

        if (store.getState().remoteConnectionState().value == RemoteConnectionState.Connected) {
            store.dispatch(PlayerAction.UnmuteRemote)
        } else {
            store.dispatch(PlayerAction.UnmuteLocal)
        }
    }

    /**
     * Must be called before the first load, because loadPlaylist builds every session from this
     * component.
     */
    fun setPlayerComponent(playerComponent: PlayerComponent) {
        this.playerComponent = playerComponent
    }
}
