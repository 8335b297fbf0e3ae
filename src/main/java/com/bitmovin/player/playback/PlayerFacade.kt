/*
 * Routes player API calls either to the local playback player or to an optional remote cast
 * player, and loads the playlist on both when it is built. Two selection rules apply. Play, pause,
 * seek, isPaused and isPlaying use the remote player while it is casting or connected. Ads and
 * most read-only values use it only while it is casting. Playback speed and the bitrate cap are
 * written to the local player as well. Dispose tears down services, then players, then shared
 * state, and finally emits an inactive event.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.core.PlaybackPlayer
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.c.PlaybackStateBinder
import com.bitmovin.player.cast.CastTransitioner
import com.bitmovin.player.cast.RemoteCastApi
import com.bitmovin.player.cast.RemoteSourceLoader
import com.bitmovin.player.metadata.MetadataService
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.period.ActivePeriodTranslator
import com.bitmovin.player.impression.ImpressionService
import com.bitmovin.player.store.PlayerStore
import com.bitmovin.player.store.PreloadAction
import com.bitmovin.player.store.StoreReset
import com.bitmovin.player.playhead.PlayheadModeProcessingService
import com.bitmovin.player.playhead.PlaybackTimeTranslator
import com.bitmovin.player.playlist.PlaylistApi
import com.bitmovin.player.playlist.PlaylistTransitioningService
import com.bitmovin.player.subtitle.ExternallyControlledSubtitleHandler
import com.bitmovin.player.subtitle.RemoteSelectedSubtitleTrackProcessor
import com.bitmovin.player.tracking.VideoQualityTracker
import com.bitmovin.player.lowlatency.CastAwareLowLatencyApi
import com.bitmovin.player.vr.VrImpl
import com.bitmovin.player.audio.RemoteSelectedAudioTrackProcessor
import javax.inject.Inject

/**
 * The remote-related dependencies are nullable. Each use goes through a safe call, so without
 * casting support every call falls back to the local player.
 */
internal class PlayerFacade @Inject constructor(
    playlistConfig: PlaylistConfig,
    private val store: PlayerStore,
    private val eventEmitter: PlayerEventEmitter,
    private val sourceRegistry: SourceRegistry,
    private val sourceProvider: SourceProvider,
    private val localSourceLoader: LocalSourceLoader,
    private val localPlayer: LocalPlayer,
    private val impressionService: ImpressionService?,
    private val playlistTransitioningService: PlaylistTransitioningService,
    private val exoPlayerPlaybackStateTranslator: ExoPlayerStateHandler,
    private val playbackProcessingService: PlaybackStateHandler,
    private val playheadModeProcessingService: PlayheadModeProcessingService,
    private val playlistApi: PlaylistApi,
    private val bufferApi: BufferApi,
    private val bufferSettingsProcessingService: PlaybackStateBinder,
    private val metadataService: MetadataService,
    private val activePeriodTranslator: ActivePeriodTranslator,
    private val playbackQualityTranslator: VideoQualityTracker,
    private val externallyControlledSubtitleHandler: ExternallyControlledSubtitleHandler,
    private val playbackTimeTranslator: PlaybackTimeTranslator,
    private val startOffsetService: StartOffsetService,
    private val remoteControlApi: RemoteCastApi?,
    private val remoteSourceLoader: RemoteSourceLoader?,
    private val remotePlayer: RemotePlayer?,
    private val castTransitioner: CastTransitioner?,
    private val remoteSelectedSubtitleTrackProcessor: RemoteSelectedSubtitleTrackProcessor?,
    private val remoteSelectedAudioTrackProcessor: RemoteSelectedAudioTrackProcessor?,
) : PlayerApi {
    // Both wrappers receive both players and the cast API, so they can choose the target on each
    // call instead of being fixed at construction.
    private val lowLatencyApi = CastAwareLowLatencyApi(localPlayer = localPlayer, remotePlayer = remotePlayer, remoteControlApi = remoteControlApi)
    private val vrApi = VrImpl(localPlayer = localPlayer, remotePlayer = remotePlayer, remoteCastApi = remoteControlApi)

    // Loading happens at construction, so sources exist before any API call. The remote loader
    // gets the remote player's speed, or 1.0 when no remote player exists.
    init {
        localSourceLoader.load(playlistConfig)
        remoteSourceLoader?.load(playlistConfig, remotePlayer?.playbackSpeed?.toDouble() ?: 1.0)
    }

    override val activeSource: LoadedSource
        get() = sourceProvider.requireActiveSource()

    override val liveEdgeOffset: Double?
        get() = getCastingPlayer().liveEdgeOffset

    override val videoQuality: VideoQuality
        get() = getCastingPlayer().playbackVideoData

    override val audioQuality: AudioQuality
        get() = getCastingPlayer().playbackAudioData

    override fun preload() {
        store.dispatch(PreloadAction)
    }

    override fun play() {
        getActivePlayer().play()
    }

    override fun pause() {
        getActivePlayer().pause()
    }

    override fun seek(time: Double) {
        getActivePlayer().seek(time)
    }

    override fun skipAd() {
        getCastingPlayer().skipAd()
    }

    override fun scheduleAd(adItem: AdItem) {
        getCastingPlayer().scheduleAd(adItem)
    }

    override val isAd: Boolean
        get() = getCastingPlayer().isAd

    // Reads come from the casting player, but writes go to both players. The speed therefore
    // persists when playback moves between the local and remote players.
    override var playbackSpeed: Float
        get() = getCastingPlayer().playbackSpeed
        set(value) {
            remotePlayer?.updatePlaybackSpeed(value)
            localPlayer.updatePlaybackSpeed(value)
        }

    override val currentTime: Double
        get() = getCastingPlayer().currentTime

    override val playbackTimeOffsetToRelativeTime: Double
        get() = getCastingPlayer().playbackTimeOffsetToRelativeTime

    override val playbackTimeOffsetToAbsoluteTime: Double
        get() = getCastingPlayer().playbackTimeOffsetToAbsoluteTime

    override val isStalled: Boolean
        get() = getCastingPlayer().isStalled

    // Uses the active player, not the casting player. While connected but not yet casting,
    // isPaused reports the remote player while currentTime still reports the local one.
    override val isPaused: Boolean
        get() = getActivePlayer().isPaused

    override val isPlaying: Boolean
        get() = getActivePlayer().isPlaying

    override val currentVideoFrameRate: Float
        get() = getCastingPlayer().currentVideoFrameRate

    override val droppedVideoFrames: Int
        get() = getCastingPlayer().droppedVideoFrames

    override val timeShift: Double
        get() = getCastingPlayer().timeShift

    override val maxTimeShift: Double
        get() = getCastingPlayer().maxTimeShift

    // Offsets on non-live content are silently ignored. The live check and the shift both use the
    // casting player, so they apply to the same player.
    override fun timeShift(offset: Double) {
        if (getCastingPlayer().isLive) {
            getCastingPlayer().timeShift(offset)
        }
    }

    // Only ends casting. Without a remote player this does nothing, and the local player is left
    // untouched.
    override fun stop() {
        remotePlayer?.stopCasting()
    }

    override val buffer: BufferApi
        get() = bufferApi

    override val lowLatency: LowLatencyApi
        get() = lowLatencyApi

    override val vr: VrApi
        get() = vrApi

    // The local player is always capped. The remote player is capped only while casting, not when
    // merely connected, and never when the cast API is absent.
    override fun setMaxSelectableVideoBitrate(bitrate: Int) {
        localPlayer.setMaxSelectableVideoBitrate(bitrate)
        val isCasting = remoteControlApi?.isCasting
            ?: false

        if (isCasting) {
            remotePlayer?.setMaxSelectableVideoBitrate(bitrate)
        }
    }

    // Services are disposed before the players they observe are shut down. The store reset and the
    // Inactive event come last, so listeners see the player inactive only after everything is
    // released.
    override fun dispose() {
        disposeServices()
        localPlayer.shutdown()

        releaseRemote()

        sourceRegistry.dispose()
        // Sets the StoreReset state to null.
        store.setState(StoreReset::class, null)
        eventEmitter.emit(PlayerEvent.Inactive())
    }

    override val playlist: PlaylistApi
        get() = playlistApi

    // Releases the local player after its earlier shutdown. Then it disposes the remote loader,
    // releases the remote player and detaches the cast transitioner, skipping each one that is
    // null.
    private fun releaseRemote() {
        localPlayer.release()
        remoteSourceLoader?.dispose()
        remotePlayer?.release()
        castTransitioner?.detach()
    }

    // Every injected service is disposed. The nullable impression and remote track processors are
    // disposed only when present.
    private fun disposeServices() {
        impressionService?.dispose()
        bufferSettingsProcessingService.dispose()
        playbackProcessingService.dispose()
        playheadModeProcessingService.dispose()
        metadataService.dispose()
        playlistTransitioningService.dispose()
        exoPlayerPlaybackStateTranslator.dispose()
        activePeriodTranslator.dispose()
        playbackQualityTranslator.dispose()
        remoteSelectedSubtitleTrackProcessor?.dispose()
        remoteSelectedAudioTrackProcessor?.dispose()
        externallyControlledSubtitleHandler.dispose()
        playbackTimeTranslator.dispose()
        startOffsetService.dispose()
    }

    // Remote player while casting or connected to a cast device, otherwise the local one.
    private fun getActivePlayer(): PlaybackPlayer {
        // Example: when connected but not casting, isRemoteActive is true, so play goes to the
        // remote player. With no remote player, the local one is always returned.
        return remotePlayer
            ?.takeIf { isRemoteActive() }
            ?: localPlayer
    }

    // Remote player only while actually casting, otherwise the local one.
    private fun getCastingPlayer(): PlaybackPlayer {
        // Requires isCasting to be exactly true. A null cast API or a merely connected device both
        // select the local player.
        return remotePlayer
            ?.takeIf { remoteControlApi?.isCasting == true }
            ?: localPlayer
    }

    // Returns false when there is no cast API. Otherwise it returns true if the device is casting
    // or connected.
    private fun isRemoteActive(): Boolean {
        return remoteControlApi?.run {
            isCasting || isConnected()
        } ?: false
    }
}
