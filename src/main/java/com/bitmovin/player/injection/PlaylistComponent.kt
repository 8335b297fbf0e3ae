/*
 * Assembles the objects for one loaded playlist on top of the player-wide component: a source
 * registry for the config, an active-source resolver over it, a per-source factory and the facade.
 * For each source id, the source factory builds a track store, a DRM tracker, two track handlers
 * and a bundle of per-source services, and it ties their disposal to the session it creates.
 * createFacade wires timing, seeking, playback control and the local player. When cast is set up,
 * it also wires the remote loader and player. Services this build lacks are filled by Idle or
 * null.
 */
package com.bitmovin.player.injection

import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.audio.AudioTrackTranslator
import com.bitmovin.player.c.PlaybackStateBinder
import com.bitmovin.player.cast.CastMediaLoader
import com.bitmovin.player.cast.CastRemotePlayer
import com.bitmovin.player.cast.CastSourceLoader
import com.bitmovin.player.cast.DefaultCastMessageSender
import com.bitmovin.player.drm2.DrmDataTracker
import com.bitmovin.player.drm2.DrmSessionManagerProvider
import com.bitmovin.player.engine.MediaEngine
import com.bitmovin.player.errors.SourceErrorEmitter
import com.bitmovin.player.metadata.MetadataService
import com.bitmovin.player.period.ActivePeriodTranslator
import com.bitmovin.player.playback.ActiveSourceResolver
import com.bitmovin.player.playback.ExoPlayerBufferApi
import com.bitmovin.player.playback.ExoPlayerStateHandler
import com.bitmovin.player.playback.LocalPlayer
import com.bitmovin.player.playback.LocalSourceLoader
import com.bitmovin.player.playback.PlaybackController
import com.bitmovin.player.playback.PlaybackStateHandler
import com.bitmovin.player.playback.PlayerApi
import com.bitmovin.player.playback.PlayerFacade
import com.bitmovin.player.playback.SourceBundle
import com.bitmovin.player.playback.SourceRegistry
import com.bitmovin.player.playback.SourceRegistryImpl
import com.bitmovin.player.playback.SourceSession
import com.bitmovin.player.playback.StartOffsetService
import com.bitmovin.player.playback.TimeShiftController
import com.bitmovin.player.playhead.PlaybackTimeTranslator
import com.bitmovin.player.playhead.PlayheadModeProcessingService
import com.bitmovin.player.playlist.DefaultPlaylistApi
import com.bitmovin.player.playlist.PlaylistTransitioningService
import com.bitmovin.player.seek.SeekService
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.session.PlaybackSession
import com.bitmovin.player.session.PlaybackSessionComponent
import com.bitmovin.player.session.SourceComponent
import com.bitmovin.player.session.SourceComponentFactory
import com.bitmovin.player.store.SourceScopedStore
import com.bitmovin.player.store.TrackStore
import com.bitmovin.player.subtitle.ExternallyControlledSubtitleHandler
import com.bitmovin.player.subtitle.SubtitleCueTracker
import com.bitmovin.player.subtitle.SubtitleTrackTranslator
import com.bitmovin.player.thumbnail.createThumbnailProvider
import com.bitmovin.player.util.DependencyCreator
import com.bitmovin.player.time.ExoPlayerTimeService
import com.bitmovin.player.tracking.MediaTrackTranslator
import com.bitmovin.player.tracking.PeriodTrackSelectionListener
import com.bitmovin.player.tracking.SourceTrackSelectionHandler
import com.bitmovin.player.tracking.TrackChangeTracker
import com.bitmovin.player.tracking.VideoQualityTracker
import com.bitmovin.player.trackselection.TrackParametersUpdater
import com.bitmovin.player.trackselection.TrackSelectorImpl
import com.bitmovin.player.video.VideoQualityTranslator

/**
 * The objects of one loaded playlist. The PlayerFacade, which starts loading, is built on the
 * first playerApi() call, after the source registry has been initialized with this component.
 */
internal class PlaylistComponent(
    private val player: PlayerComponent,
    private val playlistConfig: PlaylistConfig,
) : PlaybackSessionComponent {
    /**
     * The registry is built first, because the resolver and every per-source lookup below read
     * sources from it.
     */
    private val sourceRegistry = SourceRegistryImpl(player.eventEmitter, player.store, playlistConfig)
    /**
     * Resolves the active source from the shared store and this playlist's registry. Seeking,
     * playback control and track selection all share this one instance.
     */
    private val sourceProvider = ActiveSourceResolver(player.store, sourceRegistry)

    /**
     * Nothing that loads is created until playerApi is first called, and later calls return the
     * same facade.
     */
    private val facade: PlayerFacade by lazy { createFacade() }

    fun registry(): SourceRegistry = sourceRegistry

    fun playerApi(): PlayerApi = facade

    /**
     * This block runs once per source id. The source emitter is given the player emitter before
     * any object below receives it.
     */
    override fun sourceComponentFactory() = SourceComponentFactory { sourceId, sourceEventEmitter ->
        sourceEventEmitter.setPlayerEventEmitter(player.eventEmitter)
        // Track state is scoped to this source id within the player-wide store.
        val trackStore = TrackStore(player.store, sourceId)
        val drmDataTracker = DrmDataTracker(sourceId, player.scopeProvider, trackStore, sourceEventEmitter, player.exoPlayer)
        // sources.first throws NoSuchElementException when the id is not in the registry, so the
        // factory may only be called for registered sources. The same lookup runs again for the
        // thumbnail track below.
        val periodTrackSelectionListener = PeriodTrackSelectionListener(
            sourceId, trackStore, VideoQualityTranslator(sourceRegistry.sources.first { it.id == sourceId }.config),
            SubtitleTrackTranslator(), AudioTrackTranslator(),
            player.trackSelector, player.exoPlayer,
        )
        // These two handlers and the DRM tracker are the objects that the session's dispose block
        // releases.
        val trackHandlers = listOf(
            TrackChangeTracker(sourceId, trackStore, MediaTrackTranslator(periodTrackSelectionListener::selectTracks), player.exoPlayer),
            TrackParametersUpdater(
                sourceId, player.scopeProvider, player.store, TrackSelectorImpl(SourceStore(player.store), sourceProvider),
                player.trackSelector, player.exoPlayer,
            ),
        )
        // Every field is built fresh for this source. The thumbnail provider gets its own
        // SourceErrorEmitter, separate from deficiencyListener.
        val bundle = SourceBundle(
            store = SourceScopedStore(player.store, sourceId),
            bufferProvider = ExoPlayerBufferApi(player.exoPlayer),
            deficiencyListener = SourceErrorEmitter(player.context, sourceEventEmitter),
            playbackSession = PlaybackSession(sourceId),
            mediaEngine = MediaEngine.ExoPlayer,
            qualitySelector = SourceTrackSelectionHandler(sourceId, trackStore),
            thumbnailProvider = createThumbnailProvider(
                player.context, player.scopeProvider,
                sourceRegistry.sources.first { it.id == sourceId }.config.thumbnailTrack,
                SourceErrorEmitter(player.context, sourceEventEmitter),
            ),
        )
        // Every session this SourceComponent makes shares the one bundle, DRM tracker and handler
        // list built above. Disposing any of those sessions disposes the tracker first, then each
        // handler in list order.
        SourceComponent { SourceSession(bundle) { drmDataTracker.dispose(); trackHandlers.forEach { it.dispose() } } }
    }

    /**
     * with(player) makes the names below resolve to the PlayerComponent's shared objects. The
     * constructors fix the order: the time service and seek service must exist before the playback
     * controller, and the controller before the local player.
     */
    private fun createFacade(): PlayerFacade = with(player) {
        val timeService = ExoPlayerTimeService(exoPlayer)
        val seekService = SeekService(scopeProvider, store, eventEmitter, exoPlayer, sourceProvider)
        val playbackController = PlaybackController(
            scopeProvider, store, eventEmitter, configService, deficiencyService, exoPlayer, sourceProvider,
            TimeShiftController(store, sourceProvider, timeService), seekService,
        )
        // The controller and the seek service appear both as arguments and in the list, so the
        // local player holds the same instances twice, together with a new SubtitleCueTracker.
        val localPlayer = LocalPlayer(
            store, eventEmitter, exoPlayer, playbackController, timeService, sourceProvider, trackSelector,
            listOf(playbackController, seekService, SubtitleCueTracker(store, eventEmitter, exoPlayer)),
        )
        // This provider uses the player-wide DRM cache, so sessions in it are shared with every
        // other playlist of this player.
        val drmSessionManagerProvider = DrmSessionManagerProvider(drmSessionManagerCache, context, configService)
        // The remote parts are non-null only when a cast context exists. castContext!! in
        // remotePlayer cannot throw, because castSetup exists only when castContext does.
        PlayerFacade(
            playlistConfig = playlistConfig,
            store = store,
            eventEmitter = eventEmitter,
            sourceRegistry = sourceRegistry,
            sourceProvider = sourceProvider,
            localSourceLoader = LocalSourceLoader(context, store, sourceRegistry, exoPlayer, drmSessionManagerProvider, configService),
            localPlayer = localPlayer,
            impressionService = null,
            playlistTransitioningService = Idle,
            exoPlayerPlaybackStateTranslator = ExoPlayerStateHandler(store, eventEmitter, exoPlayer),
            playbackProcessingService = PlaybackStateHandler(
                scopeProvider, store, eventEmitter, playbackController, null, com.bitmovin.player.time.PlaybackTimeTranslator(),
            ),
            playheadModeProcessingService = Idle,
            playlistApi = DefaultPlaylistApi(sourceProvider),
            bufferApi = ExoPlayerBufferApi(exoPlayer),
            bufferSettingsProcessingService = PlaybackStateBinder(scopeProvider, store, loadControl),
            metadataService = Idle,
            activePeriodTranslator = Idle,
            playbackQualityTranslator = VideoQualityTracker(scopeProvider, store, sourceProvider, eventEmitter, exoPlayer),
            externallyControlledSubtitleHandler = Idle,
            playbackTimeTranslator = Idle,
            startOffsetService = Idle,
            remoteControlApi = remoteControlApi,
            remoteSourceLoader = castContext?.let {
                // The cast loaders are built only inside this let, so without cast the facade gets
                // a null remote source loader.
                val castMediaLoader = CastMediaLoader(DefaultCastMessageSender(it), DependencyCreator(), scopeProvider, sourceProvider)
                CastSourceLoader(it, castMediaLoader, sourceProvider, playerConfig.remoteControlConfig)
            },
            remotePlayer = castSetup?.let { CastRemotePlayer(castContext!!, it) },
            castTransitioner = null,
            remoteSelectedSubtitleTrackProcessor = null,
            remoteSelectedAudioTrackProcessor = null,
        )
    }

    /**
     * The facade's services for features this build leaves out (metadata, subtitle
     * handling, start offsets, playlist transitions): they hold nothing to dispose.
     */
    private object Idle :
        PlaylistTransitioningService,
        PlayheadModeProcessingService,
        MetadataService,
        ActivePeriodTranslator,
        ExternallyControlledSubtitleHandler,
        PlaybackTimeTranslator,
        StartOffsetService {
        /**
         * One object stands in for all seven interfaces, so every facade of every player shares
         * it, and disposing it does nothing.
         */
        override fun dispose() = Unit
    }
}
