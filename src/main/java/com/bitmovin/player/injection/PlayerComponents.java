/*
 * Builds three nested dependency scopes for a player: one per player, one per playlist created
 * from it, and one per source created inside a playlist. A caller gets a PlayerComponentFactory
 * from createPlayerComponentFactory and builds a player scope from a Context, a PlayerConfig and a
 * PlayerInitialState. It then asks that scope for playlist factories, and each playlist scope for
 * source factories. Each scope's initialize method wires providers in dependency order, and child
 * scopes read their parent's provider fields directly, so an object held by an outer scope is
 * shared by every inner scope made from it. DoubleCheck wrapping makes most objects lazy
 * singletons that are built on their first get() call, which means an entry point such as
 * getPlayer, getPlayerApi or getSourceController is what actually triggers construction.
 */
package com.bitmovin.player.injection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.cast.CastPlayerAdapter;
import com.bitmovin.player.cast.CastRemotePlayer;
import com.bitmovin.player.cast.CastRemotePlayerFactory;
import com.bitmovin.player.cast.CastSessionHolder;
import com.bitmovin.player.cast.CastSourceTracker;
import com.bitmovin.player.cast.CastSourceTrackerFactory;
import com.bitmovin.player.cast.CastStateTracker;
import com.bitmovin.player.cast.CastStateTrackerFactory;
import com.bitmovin.player.cast.CastSwitcher;
import com.bitmovin.player.cast.CastTrackRegistry;
import com.bitmovin.player.clock.LiveTracker;
import com.bitmovin.player.clock.LiveTrackerFactory;
import com.bitmovin.player.clock.TimeUpdater;
import com.bitmovin.player.events.PlayerEventEmitterAware;
import com.bitmovin.player.loading.LoadingObserver;
import com.bitmovin.player.modules.CastContextFactory;
import com.bitmovin.player.modules.CastPlaybackHandlerFactory;
import com.bitmovin.player.modules.MetadataQueueFactory;
import com.bitmovin.player.modules.PlayerConfigHolderFactory;
import com.bitmovin.player.modules.PlayerModule;
import com.bitmovin.player.modules.PlaylistConfigHolderFactory;
import com.bitmovin.player.modules.PlaylistModule;
import com.bitmovin.player.modules.SourceEventEmitterFactory;
import com.bitmovin.player.modules.SourceModule;
import com.bitmovin.player.modules.VrRendererFactory;
import com.bitmovin.player.modules.WebvttDecoderFactory;
import com.bitmovin.player.playback.MediaSourceBuilder;
import com.bitmovin.player.playback.MediaSourceBuilderFactory;
import com.bitmovin.player.playback.PlaybackHandlerSwitcher;
import com.bitmovin.player.playback.PlaybackHandlerSwitcherFactory;
import com.bitmovin.player.playback.PlaybackRateHandler;
import com.bitmovin.player.playback.PlaybackRateHandlerFactory;
import com.bitmovin.player.playback.PlaybackRouter;
import com.bitmovin.player.playback.PlaybackSeekHandler;
import com.bitmovin.player.playback.PlaybackStateHandlerFactory;
import com.bitmovin.player.playback.PlayerFacade;
import com.bitmovin.player.playback.PlayerFacadeFactory;
import com.bitmovin.player.playback.PlayerInitialState;
import com.bitmovin.player.playback.PlayerVolumeHandler;
import com.bitmovin.player.playback.PlayerVolumeHandlerFactory;
import com.bitmovin.player.playback.RemotePlaybackHandler;
import com.bitmovin.player.playback.SourceRegistry;
import com.bitmovin.player.util.DependencyCreatorFactory;
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList;
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component implementations for the player, playlist and source scopes.
 */
public final class PlayerComponents {
    /**
     * Each call returns a new factory, and that factory keeps no fields. Every
     * createPlayerComponent call therefore yields an independent graph whose DoubleCheck
     * singletons are never shared with another player scope.
     */
    public static PlayerComponent.PlayerComponentFactory createPlayerComponentFactory() {
        return new PlayerComponentFactoryImpl();
    }

    /**
     * Outermost scope, with one instance per createPlayerComponent call. Its fields are private,
     * but Java lets the sibling nested classes PlaylistComponentImpl and SourceComponentImpl read
     * them, and they do. Because of that, every inner scope reuses these exact Provider objects,
     * and so the same instances. Renaming or retyping a field here also breaks those readers.
     */
    private static final class PlayerComponentImpl implements PlayerComponent {
        private Provider<com.bitmovin.player.analytics.AnalyticsSource> analyticsSourceProvider;

        private Provider<com.bitmovin.player.vr.VrController> vrProvider;

        /**
         * Holds the VrRenderer. Its only consumer in this scope is AdaptationProviderFactory,
         * which is why it must be assigned before adaptationProvider.
         */
        private Provider<VrRenderer> vrRenderer;

        private Provider<com.bitmovin.player.adaptation.AdaptationProvider> adaptationProvider;

        private Provider<com.bitmovin.player.adaptation.AdaptationSupportChecker> adaptationSupportProvider;

        /**
         * Built from the SourceModule that the player factory creates. PlayerImplFactory receives
         * it without a DoubleCheck layer of its own, but the field itself is wrapped, so a single
         * MediaSourceCreator is shared.
         */
        private Provider<com.bitmovin.player.media.MediaSourceCreator> mediaSourceProvider;

        /**
         * Holds a DependencyCreator. CastContextFactory reads it here, and the playlist scope's
         * CastMessageChannelFactory and CastRemotePlayerFactory read it too, as does the source
         * scope's SourceModelLoaderFactory. All four get the same instance.
         */
        private Provider<com.bitmovin.player.util.DependencyCreator> looperProvider;

        /**
         * Holds the CastContext for this player. The playlist scope hands it to CastSessionHolder,
         * CastLoadRequester, CastNotifier, CastRemotePlayer, RemotePlaybackHandler and
         * CastPlaybackController, so every cast object in every playlist talks to one context.
         */
        private Provider<CastContext> castContextProvider;

        private Provider<CastSourceTracker> playbackProvider;

        private Provider<CastStateTracker> eventEmitterProvider;

        /**
         * Holds the object that getPlayer returns. It is declared as PlayerImpl and returned as
         * Player, so PlayerImpl has to stay assignable to Player for the getter to compile.
         */
        private Provider<com.bitmovin.player.core.PlayerImpl> playerProvider;

        /**
         * Holds a NetworkMonitor that has no dependencies. No player-scoped object uses it, but
         * the playlist scope passes it to PlaybackClock, TimeService, ResumePositionStore and
         * VideoCapabilities.
         */
        private Provider<com.bitmovin.player.util.NetworkMonitor> networkProvider;

        /**
         * Holds a DrmHandler built from the context alone. Its consumers are the playlist scope's
         * VideoTrackSelector and the source scope's SubtitleController.
         */
        private Provider<com.bitmovin.player.util.DrmHandler> drmProvider;

        /**
         * Built from the PlayerModule and the context. Its only shown consumer is the playlist
         * scope's ResumePositionStore.
         */
        private Provider<SharedPreferences> sharedPreferences;

        /**
         * Holds a MainHandlerEmitter built on the same Handler as httpProvider. Its only shown
         * consumer is the playlist scope's CastLoadRequester.
         */
        private Provider<com.bitmovin.player.events.MainHandlerEmitter> downloadProvider;

        /**
         * Built from the PlayerModule and the context. Its only shown consumer is SubtitleAssets
         * in the source scope.
         */
        private Provider<AssetManager> assetManager;

        /**
         * Holds a CacheManager built from the ClockHolder in adProvider. The source scope's
         * ManifestRequestHandler reads it through parent.cacheProvider, not to be confused with
         * the playlist field of the same name.
         */
        private Provider<com.bitmovin.player.caching.CacheManager> cacheProvider;

        /**
         * Wraps the caller's PlayerConfig object as is. Every consumer across all three scopes
         * receives that same reference, not a copy made here.
         */
        private Provider<PlayerConfig> playerConfig;

        private Provider<Context> context;

        /**
         * Obtained from the PlayerModule using the context. The handler below is built on this
         * looper, so callbacks posted through that handler run on whatever thread owns it.
         */
        private Provider<Looper> looper;

        private Provider<Handler> handler;

        /**
         * Holds a HandlerEmitterBase built on the handler. It is the provider passed most widely
         * across the three scopes, and many player, playlist and source objects receive this one
         * shared emitter.
         */
        private Provider<com.bitmovin.player.events.HandlerEmitterBase> httpProvider;

        /**
         * Holds a Session with no dependencies. LicenseChecker is its only consumer in the shown
         * code.
         */
        private Provider<com.bitmovin.player.state.Session> sessionProvider;

        private Provider<com.bitmovin.player.state.PlayerConfigHolder> configProvider;

        /**
         * Holds a LicenseChecker that combines the Session and the PlayerConfigHolder. It is
         * shared by PlaybackModel, TrackSelector, PlayerFacade, CastSourceTracker and PlayerImpl.
         * In the playlist scope it also reaches PlaylistSource and SourceTimerHolder.
         */
        private Provider<com.bitmovin.player.state.LicenseChecker> licenseProvider;

        /**
         * Holds a DefaultPlayerConfigService derived from the context and the PlayerConfig.
         * Objects in all three scopes read it, including LoadControlHolder and DrmConfigHolder,
         * which are built once per source.
         */
        private Provider<com.bitmovin.player.playback.DefaultPlayerConfigService> dataSourceProvider;

        private Provider<com.bitmovin.player.datasource.CacheSourceHolder> cacheSourceProvider;

        /**
         * Holds a ThreadProvider with no dependencies. It is passed to a large share of the
         * playlist- and source-scoped observers and handlers, so they all use one instance per
         * player.
         */
        private Provider<com.bitmovin.player.util.ThreadProvider> threadProvider;

        /**
         * Wraps the caller's PlayerInitialState. EventSource in this scope reads it, and
         * ResumePositionStore in each playlist scope reads it too.
         */
        private Provider<PlayerInitialState> initialStateProvider;

        private Provider<com.bitmovin.player.playback.PlaybackEngine> loaderProvider;

        private Provider<com.bitmovin.player.lifecycle.EventSource> eventProvider;

        private Provider<com.bitmovin.player.model.PlaybackModel> modelProvider;

        private Provider<com.bitmovin.player.tracking.store.TrackHolder> trackProvider;

        private Provider<com.bitmovin.player.tracking.TimerHolder> timerProvider;

        private Provider<com.bitmovin.player.selection.SelectionStore> subtitleProvider;

        private Provider<com.bitmovin.player.segments.SegmentParser> sinkProvider;

        private Provider<com.bitmovin.player.segments.SegmentBuffer> rendererProvider;

        private Provider<com.bitmovin.player.timeline.TimelineHolder> parserProvider;

        /**
         * Holds a TrackSelector that is assembled from seven inputs. Many playlist- and
         * source-scoped factories receive it, so for a given player every scope works through this
         * one selector.
         */
        private Provider<com.bitmovin.player.selection.TrackSelector> qualityProvider;

        /**
         * Holds a FrameCounter with no dependencies. Its only consumer is ClockHolder in
         * adProvider.
         */
        private Provider<com.bitmovin.player.metrics.FrameCounter> drmSupportProvider;

        private Provider<com.bitmovin.player.metrics.ClockHolder> adProvider;

        /**
         * Holds the PlayerFacade, built from ThreadProvider, LicenseChecker, HandlerEmitterBase
         * and TrackSelector. PlayerImplFactory receives it without a raw cast.
         */
        private Provider<PlayerFacade> metadataProvider;

        /**
         * Always equal to this. It is handed to each PlaylistComponentFactoryImpl, which lets
         * every playlist scope reach this player's providers.
         */
        private final PlayerComponentImpl self = this;

        @Override
        public Player getPlayer() {
            // The first call builds the PlayerImpl together with whatever its factory pulls from
            // the providers it was given. Example: calling getPlayer twice returns the identical
            // object, because the DoubleCheck wrapper stores the instance after the first get().
            return playerProvider.get();
        }

        /**
         * Only PlayerComponentFactoryImpl calls this constructor, after it has checked the three
         * arguments for null. The two modules are fresh per player, so modules are never shared
         * between player scopes.
         */
        private PlayerComponentImpl(PlayerModule playerModuleParam, SourceModule sourceModuleParam,
                Context contextParam, PlayerConfig playerConfigParam,
                PlayerInitialState initialStateParam) {

            // Every provider is assigned here. Once construction finishes, all fields that child
            // scopes read already hold values, so a playlist or source scope created afterwards
            // never sees a null parent provider.
            initialize(playerModuleParam, sourceModuleParam, contextParam, playerConfigParam, initialStateParam);
        }

        @Override
        public PlaylistComponent.PlaylistComponentFactory createPlaylistComponentFactory() {
            // Returns a new factory on every call, but each one is bound to this same player
            // scope. Playlists made through different factories still share every player-level
            // singleton.
            return new PlaylistComponentFactoryImpl(self);
        }

        /**
         * Each statement passes providers that were assigned earlier in this method. A field that
         * is read before its own assignment would be passed as null, and the failure would only
         * show up when a consumer calls get(). Keep that order when adding or moving providers.
         * DoubleCheck.provider only wraps its argument, so no object is constructed while this
         * method runs.
         */
        private void initialize(final PlayerModule playerModule, final SourceModule sourceModule,
                final Context contextParam, PlayerConfig playerConfigParam,
                PlayerInitialState initialStateParam) {
            // InstanceFactory holds the given object and returns it from every get(). The
            // reference is not wrapped in DoubleCheck because it is already fixed.
            this.playerConfig = InstanceFactory.create(playerConfigParam);
            this.context = InstanceFactory.create(contextParam);
            // The looper must come before the handler, and the handler before httpProvider,
            // because each one is built from the one before it.
            this.looper = DoubleCheck.provider(
                    com.bitmovin.player.modules.LooperProviderFactory.create(playerModule, context));
            this.handler = DoubleCheck.provider(
                    com.bitmovin.player.modules.HandlerProviderFactory.create(playerModule, looper));
            this.httpProvider = DoubleCheck.provider(
                    com.bitmovin.player.events.HandlerEmitterBaseFactory.create(handler));
            this.sessionProvider = DoubleCheck.provider(com.bitmovin.player.state.SessionFactory.create());
            this.configProvider = DoubleCheck.provider(PlayerConfigHolderFactory.create(playerConfig));
            // The raw Provider casts remove the generic parameter, so the compiler does not check
            // the field's element type against the factory's parameter type. A mismatch would
            // compile and then fail only at runtime.
            this.licenseProvider = DoubleCheck.provider(com.bitmovin.player.state.LicenseCheckerFactory
                    .create((Provider) sessionProvider, (Provider) configProvider));
            this.dataSourceProvider = DoubleCheck.provider(
                    com.bitmovin.player.playback.DefaultPlayerConfigServiceFactory.create(context, playerConfig));
            this.cacheSourceProvider = DoubleCheck.provider(
                    com.bitmovin.player.datasource.CacheSourceHolderFactory.create(context, (Provider) httpProvider));
            this.threadProvider = DoubleCheck.provider(com.bitmovin.player.util.ThreadProviderFactory.create());
            this.initialStateProvider = InstanceFactory.create(initialStateParam);
            // Holds a PlaybackEngine built only from ThreadProvider. EventSource below consumes it
            // in this scope, and ResumePositionStore in each playlist scope consumes it as well.
            this.loaderProvider = DoubleCheck.provider(
                    com.bitmovin.player.playback.PlaybackEngineFactory.create((Provider) threadProvider));
            // EventSource takes six providers: thread, emitter, initial state, config service,
            // cache source and engine. All six must already be assigned at this point, which is
            // why it comes after loaderProvider.
            this.eventProvider = DoubleCheck.provider(com.bitmovin.player.lifecycle.EventSourceFactory
                    .create((Provider) threadProvider, (Provider) httpProvider, initialStateProvider,
                            (Provider) dataSourceProvider, (Provider) cacheSourceProvider, (Provider) loaderProvider));
            this.modelProvider = DoubleCheck.provider(
                    com.bitmovin.player.model.PlaybackModelFactory.create((Provider) licenseProvider));
            this.trackProvider = DoubleCheck.provider(com.bitmovin.player.tracking.TrackHolderFactory.create());
            // TimerHolder depends on TrackHolder, so trackProvider is assigned on the line above.
            // Both are later shared with playlist- and source-scoped selectors and trackers.
            this.timerProvider = DoubleCheck.provider(
                    com.bitmovin.player.tracking.TimerHolderFactory.create(trackProvider));
            this.subtitleProvider = DoubleCheck.provider(com.bitmovin.player.selection.SelectionStoreFactory.create());
            this.sinkProvider = DoubleCheck.provider(com.bitmovin.player.segments.SegmentParserFactory.create());
            // SegmentBuffer is built from the SegmentParser in sinkProvider, so the parser has to
            // be assigned first.
            this.rendererProvider = DoubleCheck.provider(
                    com.bitmovin.player.segments.SegmentBufferFactory.create(sinkProvider));
            this.parserProvider = DoubleCheck.provider(com.bitmovin.player.timeline.TimelineHolderFactory.create());
            // TrackSelector needs seven providers, among them licenseProvider, timerProvider,
            // subtitleProvider, rendererProvider and parserProvider. That is why it sits after all
            // of them, and it is also why PlayerFacade and PlayerImpl can only be wired after this
            // point.
            this.qualityProvider = DoubleCheck.provider(com.bitmovin.player.selection.TrackSelectorFactory
                    .create(context, (Provider) licenseProvider, timerProvider, subtitleProvider,
                            rendererProvider, (Provider) parserProvider, (Provider) dataSourceProvider));
            this.drmSupportProvider = DoubleCheck.provider(com.bitmovin.player.metrics.FrameCounterFactory.create());
            // ClockHolder combines the emitter, the config service and the FrameCounter. The
            // CacheManager at the end of this method is built from it, and PlayerImpl receives it
            // as well.
            this.adProvider = DoubleCheck.provider(com.bitmovin.player.metrics.ClockHolderFactory
                    .create((Provider) httpProvider, (Provider) dataSourceProvider, (Provider) drmSupportProvider));
            this.metadataProvider = DoubleCheck.provider(PlayerFacadeFactory
                    .create((Provider) threadProvider, (Provider) licenseProvider, (Provider) httpProvider,
                            (Provider) qualityProvider));
            this.analyticsSourceProvider = DoubleCheck.provider(
                    com.bitmovin.player.analytics.AnalyticsSourceFactory.create());
            this.vrProvider = DoubleCheck.provider(
                    com.bitmovin.player.vr.VrControllerFactory.create(context, (Provider) httpProvider));
            this.vrRenderer = DoubleCheck.provider(VrRendererFactory.create());
            // AdaptationProvider needs vrRenderer, and AdaptationSupportChecker below needs both
            // it and vrProvider. The playlist scope's AdaptationController and MediaSourceBuilder
            // reuse these same instances.
            this.adaptationProvider = DoubleCheck.provider(
                    com.bitmovin.player.adaptation.AdaptationProviderFactory.create(vrRenderer));
            this.adaptationSupportProvider = DoubleCheck.provider(
                    com.bitmovin.player.adaptation.AdaptationSupportCheckerFactory
                            .create((Provider) httpProvider, (Provider) vrProvider, (Provider) adaptationProvider));
            this.mediaSourceProvider = DoubleCheck.provider(
                    com.bitmovin.player.modules.MediaSourceCreatorFactory.create(sourceModule));
            this.looperProvider = DoubleCheck.provider(DependencyCreatorFactory.create());
            // CastContext is built from the DependencyCreator and the context. It sits in the
            // player scope, so all playlists of one player share a single CastContext.
            this.castContextProvider = DoubleCheck.provider(CastContextFactory.create(looperProvider, context));
            // CastSourceTracker is wired from thread, license, emitter and cast context.
            // PlayerImpl receives it as playbackProvider.
            this.playbackProvider = DoubleCheck.provider(CastSourceTrackerFactory
                    .create((Provider) threadProvider, (Provider) licenseProvider, (Provider) httpProvider,
                            (Provider) castContextProvider));
            // CastStateTracker uses the handler directly rather than the emitter alone. PlayerImpl
            // receives it, and each playlist's PlaybackController also gets it through
            // parent.eventEmitterProvider.
            this.eventEmitterProvider = DoubleCheck.provider(
                    CastStateTrackerFactory.create(handler, (Provider) httpProvider));
            // PlayerImplFactory receives sixteen providers, in a fixed positional order. Several
            // of them pass through raw casts, so swapping two of them would compile and would only
            // fail when the player is built. This line has to come after every provider it lists.
            this.playerProvider = DoubleCheck.provider(com.bitmovin.player.core.PlayerImplFactory
                    .create(playerConfig, handler, (Provider) httpProvider, (Provider) licenseProvider,
                            (Provider) dataSourceProvider, (Provider) cacheSourceProvider, (Provider) eventProvider,
                            (Provider) modelProvider, (Provider) qualityProvider, (Provider) adProvider,
                            metadataProvider, analyticsSourceProvider, (Provider) adaptationSupportProvider,
                            mediaSourceProvider, playbackProvider, (Provider) eventEmitterProvider));
            // The providers from here to the end of the method do not feed PlayerImpl. They are
            // assigned now so that they are ready for the playlist and source scopes, which read
            // them through parent.
            this.networkProvider = DoubleCheck.provider(com.bitmovin.player.util.NetworkMonitorFactory.create());
            this.drmProvider = DoubleCheck.provider(com.bitmovin.player.util.DrmHandlerFactory.create(context));
            this.sharedPreferences = DoubleCheck.provider(
                    com.bitmovin.player.modules.SharedPreferencesFactory.create(playerModule, context));
            this.downloadProvider = DoubleCheck.provider(
                    com.bitmovin.player.events.MainHandlerEmitterFactory.create(handler));
            this.assetManager = DoubleCheck.provider(
                    com.bitmovin.player.modules.AssetManagerFactory.create(playerModule, context));
            // Holds a CacheManager built from the ClockHolder. Nothing in this scope consumes it,
            // and the source scope's ManifestRequestHandler reads it through parent.cacheProvider.
            this.cacheProvider = DoubleCheck.provider(
                    com.bitmovin.player.caching.CacheManagerFactory.create((Provider) adProvider));
        }
    }

    /**
     * Middle scope, with one instance per createPlaylistComponent call. It owns its own
     * singletons, such as PlaybackSync, PlaybackEventRelay and the cast pipeline, and reads
     * player-level providers through parent. Example: two playlist scopes made from one player
     * each build their own PlaybackSync, while both PlaybackSync objects receive the same parent
     * HandlerEmitterBase.
     */
    private static final class PlaylistComponentImpl implements PlaylistComponent {
        private Provider<MediaSourceBuilder> mediaSourceBuilderProvider;

        private Provider<com.bitmovin.player.persistence.ResumePositionStore> resumePositionStoreProvider;

        private Provider<com.bitmovin.player.transition.TransitionObserver> transitionObserverProvider;

        private Provider<PlaybackSeekHandler> seekHandlerProvider;

        private Provider<CastSessionHolder> castSessionHolderProvider;

        private Provider<CastTrackRegistry> castTrackRegistryProvider;

        private Provider<CastPlayerAdapter> castPlayerAdapterProvider;

        private Provider<com.bitmovin.player.cast.CastLoadRequester> castLoadRequesterProvider;

        private Provider<com.bitmovin.player.cast.CastNotifier> castNotifierProvider;

        private Provider<com.bitmovin.player.cast.CastMessageChannel> castMessageChannelProvider;

        private Provider<CastRemotePlayer> castRemotePlayerProvider;

        /**
         * Holds a RemotePlaybackHandler. It is the only input, apart from RemoteClock, to
         * castPlaybackHandlerProvider.
         */
        private Provider<RemotePlaybackHandler> remotePlaybackHandlerProvider;

        private Provider<com.bitmovin.player.clock.RemoteClock> remoteClockProvider;

        /**
         * This field and localPlaybackHandlerProvider share the type PlaybackHandler. Swapping
         * them in a factory call such as PlaybackHandlerSwitcherFactory or
         * TransitionControllerFactory would compile without error, so keep their argument
         * positions intact.
         */
        private Provider<com.bitmovin.player.playback.PlaybackHandler> castPlaybackHandlerProvider;

        private Provider<com.bitmovin.player.clock.RemoteTimeShift> remoteTimeShiftProvider;

        private Provider<com.bitmovin.player.clock.LiveWindowTracker> liveWindowTrackerProvider;

        private Provider<PlaybackHandlerSwitcher> handlerSwitcherProvider;

        private Provider<TimeUpdater> timeUpdaterProvider;

        private Provider<com.bitmovin.player.transition.TransitionController> transitionControllerProvider;

        private Provider<com.bitmovin.player.model.ModelUpdater> modelUpdaterProvider;

        private Provider<com.bitmovin.player.model.ModelObserver> modelObserverProvider;

        private Provider<com.bitmovin.player.metadata.MetadataHandler> metadataHandlerProvider;

        private Provider<com.bitmovin.player.drm.DrmSessionTracker> drmSessionTrackerProvider;

        private Provider<LoadingObserver> loadingObserverProvider;

        private Provider<com.bitmovin.player.quality.QualityChangeHandler> qualityChangeHandlerProvider;

        private Provider<PlaybackRateHandler> playbackRateHandlerProvider;

        private Provider<com.bitmovin.player.video.CastVideoTrackHandler> castVideoTrackHandlerProvider;

        private Provider<com.bitmovin.player.audio.CastAudioTrackHandler> castAudioTrackHandlerProvider;

        /**
         * Wraps the caller's PlaylistConfig. PlaylistConfigHolder, PlaybackSync and
         * PlaybackController read it directly.
         */
        private Provider<PlaylistConfig> playlistConfig;

        private Provider<com.bitmovin.player.cast.CastVolumeHandler> castVolumeHandlerProvider;

        /**
         * Holds a PlaylistConfigHolder built from the player's PlayerConfig and this playlist's
         * PlaylistConfig. Its only consumer is PlaylistSource.
         */
        private Provider<com.bitmovin.player.state.PlaylistConfigHolder> sourceProvider;

        private Provider<com.bitmovin.player.cast.CastStatusHandler> castStatusHandlerProvider;

        /**
         * Holds a PlaylistSource built from the parent LicenseChecker and the
         * PlaylistConfigHolder. Many playlist objects read it, and each source scope's SourceState
         * and DrmSessionManagerHolder read it too.
         */
        private Provider<com.bitmovin.player.state.PlaylistSource> httpProviderPlaylist;

        private Provider<com.bitmovin.player.adaptation.AdaptationState> adaptationStateProvider;

        /**
         * Holds the PlaybackSync that getSourceRegistry returns. PlaybackEventRelay,
         * TransitionController and PlaybackController also receive this same instance.
         */
        private Provider<com.bitmovin.player.playback.PlaybackSync> contextProvider;

        private Provider<com.bitmovin.player.cast.CastSeekHandler> castSeekHandlerProvider;

        /**
         * Holds a PlaybackEventRelay built from PlaylistSource and PlaybackSync. Many playlist
         * objects receive it, and source scopes receive it through
         * playlistComponent.sessionProviderPlaylist, which makes it the shared link between one
         * playlist and all of its sources.
         */
        private Provider<com.bitmovin.player.playback.PlaybackEventRelay> sessionProviderPlaylist;

        private Provider<com.bitmovin.player.playback.CastPlaybackController> castPlaybackControllerProvider;

        private Provider<com.bitmovin.player.tracking.SourceTimerHolder> sourceTimerHolderProvider;

        private Provider<CastSwitcher> castSwitcherProvider;

        private Provider<com.bitmovin.player.playback.PlaybackPlayheadTracker> playheadTrackerProvider;

        private Provider<com.bitmovin.player.quality.CastQualityHandler> castQualityHandlerProvider;

        private Provider<com.bitmovin.player.model.ScheduleHolder> scheduleHolderProvider;

        private Provider<com.bitmovin.player.text.CastTextTrackHandler> castTextTrackHandlerProvider;

        private Provider<com.bitmovin.player.clock.PlaybackClock> playbackClockProvider;

        /**
         * Holds the PlaybackController that getPlayerApi returns. Its factory receives
         * twenty-seven providers, so it has to be wired after all of them.
         */
        private Provider<com.bitmovin.player.playback.PlaybackController> playbackControllerProvider;

        private Provider<com.bitmovin.player.clock.TimeService> timeServiceProvider;

        /**
         * Holds PlaybackTimes. No playlist-scoped object consumes it. Its consumers are
         * TextFormatLoader, SubtitleController and ThumbnailCache in each source scope, so every
         * source of a playlist shares one instance.
         */
        private Provider<com.bitmovin.player.util.PlaybackTimes> cacheProvider;

        private Provider<com.bitmovin.player.clock.SegmentStore> segmentStoreProvider;

        private Provider<com.bitmovin.player.subtitles.SubtitleParserRegistry> subtitleParserRegistryProvider;

        private Provider<LiveTracker> liveTrackerProvider;

        private Provider<com.bitmovin.player.captions.CaptionRendererRegistry> captionRendererRegistryProvider;

        private Provider<PlayerVolumeHandler> volumeHandlerProvider;

        private Provider<com.bitmovin.player.analytics.AnalyticsCollector> analyticsCollectorProvider;

        private Provider<com.bitmovin.player.clock.TimeShiftHandler> timeShiftHandlerProvider;

        private Provider<com.bitmovin.player.playback.PlaybackStateHandler> playbackStateHandlerProvider;

        private Provider<com.bitmovin.player.playback.PlaybackHandler> localPlaybackHandlerProvider;

        private Provider<com.bitmovin.player.quality.QualityTracker> qualityTrackerProvider;

        private Provider<com.bitmovin.player.video.VideoTrackSelector> videoTrackSelectorProvider;

        private Provider<com.bitmovin.player.audio.AudioTrackSelector> audioTrackSelectorProvider;

        private Provider<com.bitmovin.player.media.MediaItemProvider> mediaItemProvider;

        private Provider<com.bitmovin.player.media.MediaItemTransformer> mediaItemTransformerProvider;

        private Provider<com.bitmovin.player.video.VideoCapabilities> videoCapabilitiesProvider;

        private Provider<com.bitmovin.player.ads.AdTimeline> adTimelineProvider;

        private Provider<com.bitmovin.player.adaptation.AdaptationController> adaptationControllerProvider;

        /**
         * Always equal to this. createSourceComponentFactory passes it on, so source scopes can
         * read this playlist's providers.
         */
        private final PlaylistComponentImpl self = this;

        private final PlayerComponentImpl parent;

        /**
         * The parent reference can be null only if some caller other than
         * PlaylistComponentFactoryImpl passes it in. In that case initialize would throw on its
         * first parent read.
         */
        private PlaylistComponentImpl(final PlayerComponentImpl parentParam,
                final PlaylistModule playlistModuleParam, PlaylistConfig playlistConfigParam) {
            // Must run before initialize, because almost every step there reads parent fields.
            // Reversing the two lines would throw a NullPointerException during construction.
            this.parent = parentParam;
            initialize(playlistModuleParam, playlistConfigParam);
        }

        /**
         * Wires this playlist's providers in dependency order. As in the player scope, a field
         * read before its assignment would be passed as null. Parent fields are always set by this
         * point, since the parent finished its own initialize before any playlist factory existed.
         */
        private void initialize(PlaylistModule playlistModuleParam,
                PlaylistConfig playlistConfigParam) {
            this.playlistConfig = InstanceFactory.create(playlistConfigParam);
            // The config holder must exist before PlaylistSource, and PlaylistSource must exist
            // before PlaybackSync and PlaybackEventRelay, because each is built from the one
            // before it.
            this.sourceProvider = DoubleCheck.provider(
                    PlaylistConfigHolderFactory.create(parent.playerConfig, playlistConfig));
            this.httpProviderPlaylist = DoubleCheck.provider(
                    com.bitmovin.player.state.PlaylistSourceFactory.create(parent.licenseProvider, sourceProvider));
            // PlaybackSync combines the parent emitter, this playlist's PlaylistSource and the
            // PlaylistConfig. It is the object that getSourceRegistry later exposes.
            this.contextProvider = DoubleCheck.provider(com.bitmovin.player.playback.PlaybackSyncFactory
                    .create(parent.httpProvider, (Provider) httpProviderPlaylist, playlistConfig));
            this.sessionProviderPlaylist = DoubleCheck.provider(com.bitmovin.player.playback.PlaybackEventRelayFactory
                    .create((Provider) httpProviderPlaylist, (Provider) contextProvider));
            this.sourceTimerHolderProvider = DoubleCheck.provider(com.bitmovin.player.tracking.SourceTimerHolderFactory
                    .create(parent.licenseProvider, (Provider) sessionProviderPlaylist));
            // The playhead tracker mixes player-level inputs (context, config, TimerHolder,
            // TrackSelector) with playlist-level ones (the event relay and SourceTimerHolder).
            // This is why SourceTimerHolder is assigned just above it.
            this.playheadTrackerProvider = DoubleCheck.provider(
                    com.bitmovin.player.playback.PlaybackPlayheadTrackerFactory
                            .create(parent.context, parent.playerConfig, (Provider) sessionProviderPlaylist,
                                    parent.timerProvider, (Provider) sourceTimerHolderProvider,
                                    parent.qualityProvider));
            this.scheduleHolderProvider = DoubleCheck.provider(
                    com.bitmovin.player.model.ScheduleHolderFactory.create((Provider) sessionProviderPlaylist));
            // The PlaybackClock is assigned before TimeService because TimeServiceFactory takes it
            // as its last argument. PlaybackRateHandler also reuses it later.
            this.playbackClockProvider = DoubleCheck.provider(com.bitmovin.player.clock.PlaybackClockFactory
                    .create((Provider) httpProviderPlaylist, parent.qualityProvider, parent.networkProvider,
                            parent.threadProvider, parent.playerConfig));
            // TimeService depends on ScheduleHolder and PlaybackClock, both assigned above.
            // PlayerVolumeHandler, LocalPlaybackHandler, AdTimeline and MediaSourceBuilder consume
            // it, so it must come before all of them.
            this.timeServiceProvider = DoubleCheck.provider(com.bitmovin.player.clock.TimeServiceFactory
                    .create(parent.threadProvider, (Provider) httpProviderPlaylist, parent.httpProvider,
                            parent.dataSourceProvider, scheduleHolderProvider, parent.qualityProvider,
                            parent.networkProvider, (Provider) playbackClockProvider));
            this.segmentStoreProvider = DoubleCheck.provider(com.bitmovin.player.clock.SegmentStoreFactory
                    .create((Provider) httpProviderPlaylist, (Provider) sessionProviderPlaylist,
                            parent.qualityProvider));
            this.liveTrackerProvider = DoubleCheck.provider(LiveTrackerFactory
                    .create(parent.threadProvider, (Provider) httpProviderPlaylist, parent.playerConfig,
                            parent.httpProvider));
            // PlayerVolumeHandler and TimeShiftHandler are both assigned before
            // PlaybackStateHandler, which takes them as its final two arguments.
            this.volumeHandlerProvider = DoubleCheck.provider(PlayerVolumeHandlerFactory
                    .create((Provider) httpProviderPlaylist, (Provider) sessionProviderPlaylist,
                            (Provider) timeServiceProvider));
            this.timeShiftHandlerProvider = DoubleCheck.provider(
                    com.bitmovin.player.clock.TimeShiftHandlerFactory.create((Provider) httpProviderPlaylist));
            this.playbackStateHandlerProvider = DoubleCheck.provider(PlaybackStateHandlerFactory
                    .create(parent.threadProvider, (Provider) httpProviderPlaylist, parent.httpProvider,
                            parent.dataSourceProvider, parent.cacheSourceProvider, parent.qualityProvider,
                            (Provider) sessionProviderPlaylist, (Provider) volumeHandlerProvider,
                            (Provider) timeShiftHandlerProvider));
            // The local PlaybackHandler is built from the PlaybackStateHandler and the
            // TimeService. It is wrapped in DoubleCheck, so MediaSourceBuilder,
            // PlaybackHandlerSwitcher, TransitionController and CastSwitcher all receive one
            // shared handler.
            this.localPlaybackHandlerProvider = DoubleCheck.provider(
                    com.bitmovin.player.modules.LocalPlaybackHandlerFactory
                            .create(playbackStateHandlerProvider, (Provider) timeServiceProvider));
            this.qualityTrackerProvider = DoubleCheck.provider(com.bitmovin.player.quality.QualityTrackerFactory
                    .create((Provider) httpProviderPlaylist, parent.httpProvider, parent.qualityProvider));
            // The video and audio track selectors take almost the same inputs, but only the video
            // selector also receives the parent DrmHandler.
            this.videoTrackSelectorProvider = DoubleCheck.provider(
                    com.bitmovin.player.video.VideoTrackSelectorFactory
                            .create(parent.httpProvider, parent.drmProvider, (Provider) sessionProviderPlaylist,
                                    parent.dataSourceProvider, parent.qualityProvider, parent.timerProvider,
                                    parent.trackProvider, parent.handler));
            this.audioTrackSelectorProvider = DoubleCheck.provider(
                    com.bitmovin.player.audio.AudioTrackSelectorFactory
                            .create(parent.httpProvider, (Provider) sessionProviderPlaylist,
                                    parent.dataSourceProvider, parent.qualityProvider, parent.timerProvider,
                                    parent.trackProvider, parent.handler));
            // Built from the PlaylistModule that is created fresh for each playlist, and scoped
            // once per playlist.
            this.mediaItemProvider = DoubleCheck.provider(
                    com.bitmovin.player.modules.MediaItemProviderFactory.create(playlistModuleParam));
            // unscoped: every request creates a new instance
            this.mediaItemTransformerProvider =
                    com.bitmovin.player.modules.MediaItemTransformerFactory.create(playlistModuleParam);
            // VideoCapabilities is wired from TrackSelector and NetworkMonitor only.
            // MediaSourceBuilder below is its only consumer.
            this.videoCapabilitiesProvider = DoubleCheck.provider(com.bitmovin.player.video.VideoCapabilitiesFactory
                    .create(parent.qualityProvider, parent.networkProvider));
            this.adTimelineProvider = DoubleCheck.provider(
                    com.bitmovin.player.ads.AdTimelineFactory.create((Provider) timeServiceProvider));
            this.adaptationControllerProvider = DoubleCheck.provider(
                    com.bitmovin.player.adaptation.AdaptationControllerFactory
                            .create(parent.httpProvider, (Provider) sessionProviderPlaylist, parent.vrProvider,
                                    parent.adaptationSupportProvider, parent.adaptationProvider));
            // MediaSourceBuilder gathers eighteen providers, including the unscoped
            // MediaItemTransformer provider. It has to follow every provider it lists, and
            // PlaybackController and CastSwitcher receive it later.
            this.mediaSourceBuilderProvider = DoubleCheck.provider(MediaSourceBuilderFactory
                    .create((Provider) httpProviderPlaylist, parent.httpProvider, parent.dataSourceProvider,
                            (Provider) timeServiceProvider, (Provider) segmentStoreProvider, liveTrackerProvider,
                            localPlaybackHandlerProvider, (Provider) qualityTrackerProvider,
                            (Provider) videoTrackSelectorProvider, (Provider) audioTrackSelectorProvider,
                            mediaItemProvider, mediaItemTransformerProvider, (Provider) videoCapabilitiesProvider,
                            (Provider) adTimelineProvider, (Provider) adaptationControllerProvider,
                            parent.adaptationSupportProvider, parent.timerProvider, parent.qualityProvider));
            // ResumePositionStore is the only playlist object that reads the parent
            // SharedPreferences, PlayerInitialState and PlaybackEngine.
            this.resumePositionStoreProvider = DoubleCheck.provider(
                    com.bitmovin.player.persistence.ResumePositionStoreFactory
                            .create(parent.threadProvider, (Provider) httpProviderPlaylist, parent.httpProvider,
                                    parent.initialStateProvider, parent.dataSourceProvider, parent.sharedPreferences,
                                    parent.loaderProvider, parent.networkProvider));
            this.transitionObserverProvider = DoubleCheck.provider(
                    com.bitmovin.player.transition.TransitionObserverFactory
                            .create((Provider) httpProviderPlaylist, parent.qualityProvider, parent.httpProvider,
                                    (Provider) sessionProviderPlaylist));
            this.seekHandlerProvider = DoubleCheck.provider(com.bitmovin.player.playback.PlaybackSeekHandlerFactory
                    .create((Provider) httpProviderPlaylist, parent.httpProvider, parent.qualityProvider));
            // The cast chain has to be wired in this order: session holder, track registry,
            // adapter, load requester, notifier, message channel, remote player. Each step takes
            // providers from the steps before it.
            this.castSessionHolderProvider = DoubleCheck.provider(com.bitmovin.player.cast.CastSessionHolderFactory
                    .create(parent.castContextProvider, parent.httpProvider, (Provider) sessionProviderPlaylist));
            this.castTrackRegistryProvider = DoubleCheck.provider(com.bitmovin.player.cast.CastTrackRegistryFactory
                    .create(parent.httpProvider, (Provider) transitionObserverProvider));
            this.castPlayerAdapterProvider = DoubleCheck.provider(com.bitmovin.player.cast.CastPlayerAdapterFactory
                    .create((Provider) castSessionHolderProvider, (Provider) castTrackRegistryProvider));
            this.castLoadRequesterProvider = DoubleCheck.provider(com.bitmovin.player.cast.CastLoadRequesterFactory
                    .create(parent.castContextProvider, (Provider) castPlayerAdapterProvider, parent.downloadProvider,
                            parent.httpProvider, parent.handler));
            // CastNotifier feeds many of the cast-side handlers below, including the remote clock,
            // time shift, track, volume, status, seek, quality and text handlers, so it must come
            // before all of them.
            this.castNotifierProvider = DoubleCheck.provider(com.bitmovin.player.cast.CastNotifierFactory
                    .create(parent.castContextProvider, parent.handler, (Provider) sessionProviderPlaylist,
                            castLoadRequesterProvider, (Provider) castSessionHolderProvider));
            this.castMessageChannelProvider = DoubleCheck.provider(com.bitmovin.player.cast.CastMessageChannelFactory
                    .create(castNotifierProvider, parent.looperProvider, parent.threadProvider,
                            (Provider) sessionProviderPlaylist));
            // CastRemotePlayer takes the PlayerConfig, the DependencyCreator, the event relay, the
            // CastContext, the message channel and the session holder. TransitionController,
            // CastSwitcher and PlaybackController all share this single instance.
            this.castRemotePlayerProvider = DoubleCheck.provider(CastRemotePlayerFactory
                    .create(parent.playerConfig, parent.looperProvider, (Provider) sessionProviderPlaylist,
                            parent.castContextProvider, castMessageChannelProvider,
                            (Provider) castSessionHolderProvider));
            this.remotePlaybackHandlerProvider = DoubleCheck.provider(
                    com.bitmovin.player.playback.RemotePlaybackHandlerFactory
                            .create((Provider) httpProviderPlaylist, (Provider) sessionProviderPlaylist,
                                    (Provider) castRemotePlayerProvider, parent.castContextProvider,
                                    (Provider) castNotifierProvider, parent.handler, parent.httpProvider,
                                    parent.dataSourceProvider));
            this.remoteClockProvider = DoubleCheck.provider(com.bitmovin.player.clock.RemoteClockFactory
                    .create((Provider) castNotifierProvider, parent.httpProvider, parent.dataSourceProvider));
            // Builds the cast-side PlaybackHandler from RemotePlaybackHandler and RemoteClock. It
            // is the counterpart of localPlaybackHandlerProvider.
            this.castPlaybackHandlerProvider = DoubleCheck.provider(CastPlaybackHandlerFactory
                    .create(remotePlaybackHandlerProvider, (Provider) remoteClockProvider));
            this.remoteTimeShiftProvider = DoubleCheck.provider(
                    com.bitmovin.player.clock.RemoteTimeShiftFactory.create((Provider) castNotifierProvider));
            // LiveWindowTracker combines the local SegmentStore with the cast-side
            // RemoteTimeShift. That is why it can only be wired after both the local and the
            // remote clock pieces exist.
            this.liveWindowTrackerProvider = DoubleCheck.provider(com.bitmovin.player.clock.LiveWindowTrackerFactory
                    .create(parent.threadProvider, (Provider) httpProviderPlaylist, (Provider) segmentStoreProvider,
                            (Provider) remoteTimeShiftProvider));
            // The switcher receives both PlaybackHandlers in the order local, then cast. Both
            // arguments have the same type, so the order is checked only by position.
            this.handlerSwitcherProvider = DoubleCheck.provider(PlaybackHandlerSwitcherFactory
                    .create(parent.threadProvider, (Provider) httpProviderPlaylist, parent.httpProvider,
                            localPlaybackHandlerProvider, castPlaybackHandlerProvider,
                            (Provider) liveWindowTrackerProvider));
            this.timeUpdaterProvider = DoubleCheck.provider(com.bitmovin.player.clock.TimeUpdaterFactory
                    .create(parent.threadProvider, (Provider) httpProviderPlaylist, parent.httpProvider,
                            (Provider) sessionProviderPlaylist, parent.qualityProvider,
                            (Provider) liveWindowTrackerProvider));
            // TransitionController receives the remote player along with both PlaybackHandlers. It
            // is itself a dependency of CastSwitcher and PlaybackController, so it has to come
            // before both of them.
            this.transitionControllerProvider = DoubleCheck.provider(
                    com.bitmovin.player.transition.TransitionControllerFactory
                            .create((Provider) httpProviderPlaylist, (Provider) contextProvider,
                                    (Provider) sessionProviderPlaylist, playheadTrackerProvider,
                                    castRemotePlayerProvider, localPlaybackHandlerProvider,
                                    castPlaybackHandlerProvider));
            this.modelUpdaterProvider = DoubleCheck.provider(com.bitmovin.player.model.ModelUpdaterFactory
                    .create((Provider) sessionProviderPlaylist, parent.modelProvider));
            this.modelObserverProvider = DoubleCheck.provider(com.bitmovin.player.model.ModelObserverFactory
                    .create(parent.threadProvider, (Provider) httpProviderPlaylist, parent.subtitleProvider));
            this.metadataHandlerProvider = DoubleCheck.provider(com.bitmovin.player.metadata.MetadataHandlerFactory
                    .create(parent.threadProvider, (Provider) httpProviderPlaylist, parent.httpProvider,
                            (Provider) sessionProviderPlaylist, parent.qualityProvider));
            this.drmSessionTrackerProvider = DoubleCheck.provider(com.bitmovin.player.drm.DrmSessionTrackerFactory
                    .create((Provider) httpProviderPlaylist, (Provider) sessionProviderPlaylist,
                            parent.qualityProvider));
            this.loadingObserverProvider = DoubleCheck.provider(com.bitmovin.player.loading.LoadingObserverFactory
                    .create(parent.threadProvider, (Provider) httpProviderPlaylist,
                            (Provider) sessionProviderPlaylist, parent.httpProvider, parent.qualityProvider));
            this.qualityChangeHandlerProvider = DoubleCheck.provider(
                    com.bitmovin.player.quality.QualityChangeHandlerFactory
                            .create((Provider) httpProviderPlaylist, parent.threadProvider,
                                    (Provider) qualityTrackerProvider));
            this.playbackRateHandlerProvider = DoubleCheck.provider(PlaybackRateHandlerFactory
                    .create((Provider) httpProviderPlaylist, (Provider) sessionProviderPlaylist,
                            parent.threadProvider, (Provider) volumeHandlerProvider,
                            (Provider) timeShiftHandlerProvider, (Provider) playbackClockProvider));
            this.castVideoTrackHandlerProvider = DoubleCheck.provider(
                    com.bitmovin.player.video.CastVideoTrackHandlerFactory
                            .create((Provider) castNotifierProvider, parent.httpProvider,
                                    (Provider) sessionProviderPlaylist));
            this.castAudioTrackHandlerProvider = DoubleCheck.provider(
                    com.bitmovin.player.audio.CastAudioTrackHandlerFactory
                            .create((Provider) castNotifierProvider, parent.httpProvider,
                                    (Provider) sessionProviderPlaylist));
            this.castVolumeHandlerProvider = DoubleCheck.provider(com.bitmovin.player.cast.CastVolumeHandlerFactory
                    .create((Provider) httpProviderPlaylist, (Provider) castNotifierProvider));
            this.castStatusHandlerProvider = DoubleCheck.provider(com.bitmovin.player.cast.CastStatusHandlerFactory
                    .create((Provider) httpProviderPlaylist, (Provider) castNotifierProvider));
            this.adaptationStateProvider = DoubleCheck.provider(
                    com.bitmovin.player.adaptation.AdaptationStateFactory.create());
            this.castSeekHandlerProvider = DoubleCheck.provider(com.bitmovin.player.cast.CastSeekHandlerFactory
                    .create((Provider) httpProviderPlaylist, parent.httpProvider, (Provider) castNotifierProvider));
            // CastPlaybackController gathers eighteen cast-side providers. Every one of them is
            // assigned above, and CastSwitcher and PlaybackController both depend on it.
            this.castPlaybackControllerProvider = DoubleCheck.provider(
                    com.bitmovin.player.playback.CastPlaybackControllerFactory
                            .create((Provider) httpProviderPlaylist, parent.castContextProvider,
                                    (Provider) castNotifierProvider, parent.httpProvider, parent.dataSourceProvider,
                                    (Provider) remoteClockProvider, (Provider) remoteTimeShiftProvider,
                                    castPlaybackHandlerProvider, (Provider) castVideoTrackHandlerProvider,
                                    (Provider) castAudioTrackHandlerProvider, castVolumeHandlerProvider,
                                    castStatusHandlerProvider, (Provider) adTimelineProvider,
                                    (Provider) adaptationStateProvider, castSeekHandlerProvider,
                                    (Provider) castTrackRegistryProvider, (Provider) castSessionHolderProvider,
                                    castLoadRequesterProvider));
            // CastSwitcher needs TransitionController, the local handler, MediaSourceBuilder, the
            // remote player and CastPlaybackController. It therefore comes after all of them and
            // before PlaybackController.
            this.castSwitcherProvider = DoubleCheck.provider(com.bitmovin.player.cast.CastSwitcherFactory
                    .create((Provider) httpProviderPlaylist, parent.httpProvider, (Provider) sessionProviderPlaylist,
                            (Provider) transitionControllerProvider, localPlaybackHandlerProvider,
                            mediaSourceBuilderProvider, castRemotePlayerProvider, castPlaybackControllerProvider));
            this.castQualityHandlerProvider = DoubleCheck.provider(com.bitmovin.player.quality.CastQualityHandlerFactory
                    .create(parent.threadProvider, (Provider) httpProviderPlaylist, (Provider) castNotifierProvider));
            this.castTextTrackHandlerProvider = DoubleCheck.provider(
                    com.bitmovin.player.text.CastTextTrackHandlerFactory
                            .create(parent.threadProvider, (Provider) httpProviderPlaylist,
                                    (Provider) castNotifierProvider));
            // This is the last dependency of the playlist's public API. The objects assigned after
            // it feed only source scopes, and none of its twenty-seven inputs depends on them.
            this.playbackControllerProvider = DoubleCheck.provider(
                    com.bitmovin.player.playback.PlaybackControllerFactory
                            .create(playlistConfig, (Provider) httpProviderPlaylist, parent.httpProvider,
                                    (Provider) contextProvider, (Provider) sessionProviderPlaylist,
                                    playheadTrackerProvider, mediaSourceBuilderProvider,
                                    (Provider) resumePositionStoreProvider, (Provider) transitionObserverProvider,
                                    seekHandlerProvider, handlerSwitcherProvider, timeUpdaterProvider,
                                    (Provider) transitionControllerProvider, (Provider) modelUpdaterProvider,
                                    modelObserverProvider, (Provider) metadataHandlerProvider,
                                    drmSessionTrackerProvider, loadingObserverProvider, qualityChangeHandlerProvider,
                                    (Provider) liveWindowTrackerProvider, playbackRateHandlerProvider,
                                    parent.eventEmitterProvider, castRemotePlayerProvider,
                                    castPlaybackControllerProvider, castSwitcherProvider, castQualityHandlerProvider,
                                    castTextTrackHandlerProvider));
            this.cacheProvider = DoubleCheck.provider(com.bitmovin.player.util.PlaybackTimesFactory.create());
            this.subtitleParserRegistryProvider = DoubleCheck.provider(
                    com.bitmovin.player.subtitles.SubtitleParserRegistryFactory.create());
            // CaptionRendererRegistry is built from the SubtitleParserRegistry on the line above.
            // Each source scope's SubtitleController reads it through playlistComponent.
            this.captionRendererRegistryProvider = DoubleCheck.provider(
                    com.bitmovin.player.captions.CaptionRendererRegistryFactory.create(subtitleParserRegistryProvider));
            // AnalyticsCollector combines the parent AnalyticsSource, the context and the config
            // service. Its consumer is DrmSessionManagerHolder in each source scope.
            this.analyticsCollectorProvider = DoubleCheck.provider(
                    com.bitmovin.player.analytics.AnalyticsCollectorFactory
                            .create(parent.analyticsSourceProvider, parent.context, parent.dataSourceProvider));
        }

        @Override
        public SourceRegistry getSourceRegistry() {
            // The first call builds the PlaybackSync, and later calls return the same instance.
            // The field's type has to stay assignable to SourceRegistry for this return to
            // compile.
            return contextProvider.get();
        }

        @Override
        public com.bitmovin.player.playback.PlayerApi getPlayerApi() {
            // Returns the PlaybackController, which is built on the first call and reused
            // afterwards.
            return playbackControllerProvider.get();
        }

        @Override
        public SourceComponent.SourceComponentFactory createSourceComponentFactory() {
            // Each call creates a new factory bound to this player and this playlist. Sources made
            // through any of these factories share the same playlist-level singletons.
            return new SourceComponentFactoryImpl(parent, self);
        }
    }

    /**
     * Innermost scope, with one instance per createSourceComponent call. It holds per-source
     * objects keyed by the given source URL, and it reads both the player and the playlist scope.
     * Creating two source scopes with the same URL still gives two separate graphs with separate
     * SourceState objects, because each call builds a new instance with its own providers.
     */
    private static final class SourceComponentImpl implements SourceComponent {
        private Provider<WebvttDecoder> webvttProvider;

        private Provider<com.bitmovin.player.webvtt.WebvttParser> webvttParserProvider;

        private Provider<com.bitmovin.player.webvtt.WebvttLoader> webvttLoaderProvider;

        private Provider<com.bitmovin.player.textformat.TextFormatLoader> textFormatLoaderProvider;

        private Provider<BaseUrlExclusionList> baseUrlProvider;

        private Provider<com.bitmovin.player.caching.BaseUrlHolder> baseUrlHolderProvider;

        private Provider<com.bitmovin.player.subtitles.SubtitleController> subtitleControllerProvider;

        /**
         * This field, thumbnailQueueProvider and metadataQueueProvider share one generic type.
         * MergedQueue receives all three, while MetadataEventObserver, ThumbnailObserver and
         * MetadataObserver each receive one. A swapped argument would compile unnoticed.
         */
        private Provider<com.bitmovin.player.util.QueueHolder<com.bitmovin.player.metadata.ChunkState>> metadataEventQueueProvider;

        private Provider<com.bitmovin.player.util.QueueHolder<com.bitmovin.player.metadata.ChunkState>> thumbnailQueueProvider;

        private Provider<com.bitmovin.player.util.QueueHolder<com.bitmovin.player.metadata.ChunkState>> metadataQueueProvider;

        private Provider<com.bitmovin.player.util.MergedQueue<com.bitmovin.player.metadata.ChunkState>> mergedQueueProvider;

        private Provider<com.bitmovin.player.manifest.ManifestParserHolder> manifestParserHolderProvider;

        private Provider<com.bitmovin.player.manifest.ManifestRequestHandler> manifestRequestHandlerProvider;

        private Provider<com.bitmovin.player.manifest.ManifestDataSource> manifestDataSourceProvider;

        private Provider<com.bitmovin.player.loading.LoadEventRelay> loadEventRelayProvider;

        private Provider<com.bitmovin.player.manifest.ManifestLoader> manifestLoaderProvider;

        private Provider<com.bitmovin.player.video.VideoTrackObserver> videoTrackObserverProvider;

        private Provider<com.bitmovin.player.metadata.MetadataObserver> metadataObserverProvider;

        private Provider<com.bitmovin.player.metadata.MetadataEventObserver> metadataEventObserverProvider;

        private Provider<com.bitmovin.player.thumbnail.ThumbnailCache> thumbnailCacheProvider;

        private Provider<com.bitmovin.player.thumbnail.ThumbnailParser> thumbnailParserProvider;

        private Provider<com.bitmovin.player.thumbnail.ThumbnailLoader> thumbnailLoaderProvider;

        private Provider<com.bitmovin.player.thumbnail.ThumbnailObserver> thumbnailObserverProvider;

        private Provider<com.bitmovin.player.clock.SourceTimeline> sourceTimelineProvider;

        private Provider<com.bitmovin.player.analytics.SourceAnalytics> sourceAnalyticsProvider;

        private Provider<com.bitmovin.player.drm.DrmSessionManagerHolder> drmSessionManagerHolderProvider;

        private Provider<com.bitmovin.player.model.SourceSelectionModel> sourceSelectionModelProvider;

        private Provider<com.bitmovin.player.model.SourceSelectionObserver> sourceSelectionObserverProvider;

        private Provider<com.bitmovin.player.loading.SourceLoadState> sourceLoadStateProvider;

        /**
         * Wraps the URL string passed to createSourceComponent. Many per-source factories take it
         * directly, and SourceKey is derived from it.
         */
        private Provider<String> sourceUrl;

        private Provider<com.bitmovin.player.loading.TrackSourceObserver> trackSourceObserverProvider;

        private Provider<com.bitmovin.player.state.SourceKey> sourceKeyProvider;

        private Provider<com.bitmovin.player.tracking.VideoQualityTracker> videoQualityTrackerProvider;

        private Provider<com.bitmovin.player.state.SourceState> sourceStateProvider;

        private Provider<com.bitmovin.player.quality.QualityObserver> qualityObserverProvider;

        private Provider<PlayerEventEmitterAware> eventEmitterAwareProvider;

        private Provider<com.bitmovin.player.quality.QualityLevelTracker> qualityLevelTrackerProvider;

        private Provider<com.bitmovin.player.events.SourceEventEmitter> sourceEventEmitterProvider;

        private Provider<com.bitmovin.player.quality.QualityListProvider> qualityListProvider;

        private Provider<com.bitmovin.player.clock.SourceClock> sourceClockProvider;

        private Provider<com.bitmovin.player.text.TextTrackObserver> textTrackObserverProvider;

        private Provider<com.bitmovin.player.playback.SourceBinding> sourceBindingProvider;

        private Provider<com.bitmovin.player.text.TextTrackTracker> textTrackTrackerProvider;

        private Provider<com.bitmovin.player.datasource.SourceDataSource> sourceDataSourceProvider;

        private Provider<com.bitmovin.player.text.TextTrackListProvider> textTrackListProvider;

        private Provider<com.bitmovin.player.loading.LoadControlHolder> loadControlHolderProvider;

        private Provider<com.bitmovin.player.audio.AudioTrackListProvider> audioTrackListProvider;

        private Provider<com.bitmovin.player.video.VideoTrackSource> videoTrackSourceProvider;

        /**
         * Holds the PlaybackRouter that getSourceController returns. It is assembled from thirty
         * providers, which is why it is assigned last.
         */
        private Provider<PlaybackRouter> sourceProvider;

        private Provider<com.bitmovin.player.loading.LoadErrorPolicy> loadErrorPolicyProvider;

        private Provider<com.bitmovin.player.quality.QualitySource> qualitySourceProvider;

        private Provider<com.bitmovin.player.audio.AudioTrackSource> audioTrackSourceProvider;

        private Provider<com.bitmovin.player.text.TextTrackRegistry> textTrackRegistryProvider;

        private Provider<com.bitmovin.player.text.TextTrackSource> textTrackSourceProvider;

        private Provider<com.bitmovin.player.loading.TrackSourceCollection> trackSourceCollectionProvider;

        private Provider<com.bitmovin.player.drm.DrmConfigHolder> drmConfigHolderProvider;

        private Provider<com.bitmovin.player.model.SourceModel> sourceModelProvider;

        private Provider<com.bitmovin.player.model.SourceModelLoader> sourceModelLoaderProvider;

        private Provider<com.bitmovin.player.loading.TextTrackLoader> textTrackLoaderProvider;

        private Provider<com.bitmovin.player.drm.MediaSourceAssembler> mediaSourceAssemblerProvider;

        private Provider<com.bitmovin.player.subtitles.SubtitleFormatRegistry> subtitleFormatRegistryProvider;

        private Provider<com.bitmovin.player.subtitles.SubtitleAssets> subtitleAssetsProvider;

        private final SourceComponentImpl self = this;

        /**
         * Used to read player-level providers. It is assigned in the constructor before initialize
         * runs.
         */
        private final PlayerComponentImpl parent;

        private final PlaylistComponentImpl playlistComponent;

        /**
         * Wires the per-source graph in dependency order. It first sets up the URL, key, state and
         * event emitter, because a large share of the later factories take those. The router that
         * depends on the rest is assigned last.
         */
        private void initialize(final String sourceUrlParam,
                final PlayerEventEmitterAware playerEventEmitterAwareParam) {
            this.sourceUrl = InstanceFactory.create(sourceUrlParam);
            // SourceKey depends only on the URL. SourceState then combines it with the playlist's
            // PlaylistSource, so both must precede every factory that takes sourceStateProvider.
            this.sourceKeyProvider = DoubleCheck.provider(
                    com.bitmovin.player.state.SourceKeyFactory.create(sourceUrl));
            this.sourceStateProvider = DoubleCheck.provider(com.bitmovin.player.state.SourceStateFactory
                    .create(playlistComponent.httpProviderPlaylist, sourceKeyProvider));
            // Wraps the caller's PlayerEventEmitterAware. SourceEventEmitter is built from it
            // together with the parent HandlerEmitterBase.
            this.eventEmitterAwareProvider = InstanceFactory.create(playerEventEmitterAwareParam);
            this.sourceEventEmitterProvider = DoubleCheck.provider(
                    SourceEventEmitterFactory.create(eventEmitterAwareProvider, parent.httpProvider));
            this.sourceClockProvider = DoubleCheck.provider(com.bitmovin.player.clock.SourceClockFactory
                    .create(parent.threadProvider, (Provider) sourceStateProvider, sourceEventEmitterProvider));
            // SourceBinding ties the URL, the source emitter and the state to the playlist's
            // PlaybackEventRelay. MediaSourceAssembler consumes it below.
            this.sourceBindingProvider = DoubleCheck.provider(com.bitmovin.player.playback.SourceBindingFactory
                    .create(sourceUrl, sourceEventEmitterProvider, (Provider) sourceStateProvider,
                            playlistComponent.sessionProviderPlaylist));
            this.sourceDataSourceProvider = DoubleCheck.provider(com.bitmovin.player.datasource.SourceDataSourceFactory
                    .create(parent.context, sourceEventEmitterProvider));
            // A LoadControlHolder is created per source from the shared config service. The video
            // and audio track sources read it.
            this.loadControlHolderProvider = DoubleCheck.provider(
                    com.bitmovin.player.loading.LoadControlHolderFactory.create(parent.dataSourceProvider));
            this.videoTrackSourceProvider = DoubleCheck.provider(com.bitmovin.player.video.VideoTrackSourceFactory
                    .create(sourceUrl, (Provider) sourceDataSourceProvider, (Provider) loadControlHolderProvider,
                            playlistComponent.sessionProviderPlaylist));
            this.loadErrorPolicyProvider = DoubleCheck.provider(
                    com.bitmovin.player.loading.LoadErrorPolicyFactory.create());
            this.qualitySourceProvider = DoubleCheck.provider(com.bitmovin.player.quality.QualitySourceFactory
                    .create(parent.playerConfig, sourceUrl, playlistComponent.sessionProviderPlaylist,
                            (Provider) loadErrorPolicyProvider));
            // unscoped: every request creates a new instance
            this.audioTrackSourceProvider = com.bitmovin.player.audio.AudioTrackSourceFactory
                    .create(sourceUrl, playlistComponent.sessionProviderPlaylist, (Provider) loadControlHolderProvider,
                            (Provider) sourceDataSourceProvider);
            this.textTrackRegistryProvider = DoubleCheck.provider(
                    com.bitmovin.player.text.TextTrackRegistryFactory.create());
            this.textTrackSourceProvider = DoubleCheck.provider(com.bitmovin.player.text.TextTrackSourceFactory
                    .create(sourceUrl, playlistComponent.sessionProviderPlaylist, (Provider) audioTrackSourceProvider,
                            (Provider) sourceDataSourceProvider, (Provider) textTrackRegistryProvider));
            // TrackSourceCollection groups the video, quality and text track sources.
            // MediaSourceAssembler and TrackSourceObserver both need it, so it precedes them.
            this.trackSourceCollectionProvider = DoubleCheck.provider(
                    com.bitmovin.player.loading.TrackSourceCollectionFactory
                            .create(sourceUrl, (Provider) sourceStateProvider, (Provider) videoTrackSourceProvider,
                                    (Provider) qualitySourceProvider, (Provider) textTrackSourceProvider,
                                    parent.timerProvider, parent.qualityProvider));
            this.drmConfigHolderProvider = DoubleCheck.provider(
                    com.bitmovin.player.drm.DrmConfigHolderFactory.create(parent.dataSourceProvider));
            // SourceModel reads the per-source DrmConfigHolder, so drmConfigHolderProvider is
            // assigned on the line above. SourceModelLoader then builds on SourceModel.
            this.sourceModelProvider = DoubleCheck.provider(com.bitmovin.player.model.SourceModelFactory
                    .create(sourceUrl, (Provider) sourceStateProvider, (Provider) drmConfigHolderProvider,
                            parent.qualityProvider));
            this.sourceModelLoaderProvider = DoubleCheck.provider(com.bitmovin.player.model.SourceModelLoaderFactory
                    .create(sourceUrl, (Provider) sourceStateProvider, parent.threadProvider,
                            (Provider) sourceModelProvider, parent.qualityProvider, parent.looperProvider));
            this.textTrackLoaderProvider = DoubleCheck.provider(com.bitmovin.player.loading.TextTrackLoaderFactory
                    .create(sourceUrl, (Provider) sourceStateProvider, (Provider) textTrackRegistryProvider));
            // MediaSourceAssembler combines the binding, the track-source collection, the model
            // loader and the text-track loader. ManifestLoader and PlaybackRouter later consume
            // it.
            this.mediaSourceAssemblerProvider = DoubleCheck.provider(com.bitmovin.player.drm.MediaSourceAssemblerFactory
                    .create(sourceUrl, parent.threadProvider, (Provider) sourceStateProvider, parent.qualityProvider,
                            (Provider) sourceBindingProvider, (Provider) trackSourceCollectionProvider,
                            (Provider) sourceModelLoaderProvider, (Provider) textTrackLoaderProvider));
            this.subtitleFormatRegistryProvider = DoubleCheck.provider(
                    com.bitmovin.player.subtitles.SubtitleFormatRegistryFactory.create());
            this.subtitleAssetsProvider = DoubleCheck.provider(com.bitmovin.player.subtitles.SubtitleAssetsFactory
                    .create(parent.assetManager, parent.threadProvider));
            // WebvttDecoder is the decoder class from the ExoPlayer text library. It feeds
            // WebvttParser, which in turn feeds WebvttLoader.
            this.webvttProvider = DoubleCheck.provider(WebvttDecoderFactory.create());
            this.webvttParserProvider = DoubleCheck.provider(
                    com.bitmovin.player.webvtt.WebvttParserFactory.create(webvttProvider));
            this.webvttLoaderProvider = DoubleCheck.provider(com.bitmovin.player.webvtt.WebvttLoaderFactory
                    .create((Provider) subtitleAssetsProvider, (Provider) webvttParserProvider,
                            (Provider) sourceDataSourceProvider));
            this.textFormatLoaderProvider = DoubleCheck.provider(com.bitmovin.player.textformat.TextFormatLoaderFactory
                    .create(parent.threadProvider, (Provider) subtitleAssetsProvider,
                            (Provider) sourceDataSourceProvider, playlistComponent.cacheProvider));
            // A BaseUrlExclusionList is created per source, so exclusions recorded for one source
            // are never shared with another. BaseUrlHolder and ManifestRequestHandler both read
            // this one instance.
            this.baseUrlProvider = DoubleCheck.provider(
                    com.bitmovin.player.modules.BaseUrlExclusionListFactory.create());
            this.baseUrlHolderProvider = DoubleCheck.provider(
                    com.bitmovin.player.caching.BaseUrlHolderFactory.create(baseUrlProvider));
            // SubtitleController pulls from all three scopes: player config, TrackSelector and
            // DrmHandler from the parent, and PlaybackEventRelay, CaptionRendererRegistry and
            // PlaybackTimes from the playlist. It also takes the local loaders and registries
            // built above.
            this.subtitleControllerProvider = DoubleCheck.provider(
                    com.bitmovin.player.subtitles.SubtitleControllerFactory
                            .create(sourceUrl, parent.threadProvider, (Provider) sourceStateProvider,
                                    playlistComponent.sessionProviderPlaylist, parent.playerConfig,
                                    parent.qualityProvider, parent.drmProvider, (Provider) sourceDataSourceProvider,
                                    (Provider) subtitleFormatRegistryProvider, webvttLoaderProvider,
                                    textFormatLoaderProvider, playlistComponent.captionRendererRegistryProvider,
                                    playlistComponent.cacheProvider, (Provider) baseUrlHolderProvider));
            this.metadataEventQueueProvider = DoubleCheck.provider(
                    com.bitmovin.player.modules.MetadataEventQueueFactory.create());
            this.thumbnailQueueProvider = DoubleCheck.provider(
                    com.bitmovin.player.modules.ThumbnailQueueFactory.create());
            this.metadataQueueProvider = DoubleCheck.provider(MetadataQueueFactory.create());
            // MergedQueue receives the metadata event, thumbnail and metadata queues in that
            // order. Each queue is scoped to this source, so the observers that fill them and
            // MergedQueue see the same queue objects.
            this.mergedQueueProvider = DoubleCheck.provider(com.bitmovin.player.modules.MergedQueueFactory
                    .create(metadataEventQueueProvider, thumbnailQueueProvider, (Provider) metadataQueueProvider));
            // ManifestParserHolder reads the parent's TimelineHolder through
            // parent.parserProvider. It does not use anything from the playlist scope.
            this.manifestParserHolderProvider = DoubleCheck.provider(
                    com.bitmovin.player.manifest.ManifestParserHolderFactory
                            .create(parent.context, parent.dataSourceProvider, parent.parserProvider));
            this.manifestRequestHandlerProvider = DoubleCheck.provider(
                    com.bitmovin.player.manifest.ManifestRequestHandlerFactory
                            .create(parent.dataSourceProvider, parent.cacheProvider, drmConfigHolderProvider,
                                    baseUrlProvider));
            this.manifestDataSourceProvider = DoubleCheck.provider(
                    com.bitmovin.player.manifest.ManifestDataSourceFactory
                            .create((Provider) sourceDataSourceProvider, parent.qualityProvider));
            this.loadEventRelayProvider = DoubleCheck.provider(com.bitmovin.player.loading.LoadEventRelayFactory
                    .create(sourceUrl, (Provider) sourceStateProvider, sourceEventEmitterProvider));
            // ManifestLoader has to follow the assembler, the parser holder, the request handler,
            // the manifest data source and LoadEventRelay, since it takes all five along with the
            // URL, config, handler and event relay.
            this.manifestLoaderProvider = DoubleCheck.provider(com.bitmovin.player.manifest.ManifestLoaderFactory
                    .create(sourceUrl, parent.playerConfig, parent.handler, playlistComponent.sessionProviderPlaylist,
                            (Provider) mediaSourceAssemblerProvider, (Provider) manifestParserHolderProvider,
                            (Provider) manifestRequestHandlerProvider, (Provider) manifestDataSourceProvider,
                            loadEventRelayProvider));
            this.videoTrackObserverProvider = DoubleCheck.provider(com.bitmovin.player.video.VideoTrackObserverFactory
                    .create(parent.threadProvider, (Provider) sourceStateProvider, sourceEventEmitterProvider));
            this.metadataObserverProvider = DoubleCheck.provider(com.bitmovin.player.metadata.MetadataObserverFactory
                    .create(parent.threadProvider, sourceUrl, (Provider) sourceStateProvider,
                            sourceEventEmitterProvider, parent.qualityProvider, metadataQueueProvider));
            this.metadataEventObserverProvider = DoubleCheck.provider(
                    com.bitmovin.player.metadata.MetadataEventObserverFactory
                            .create(sourceUrl, parent.threadProvider, (Provider) sourceStateProvider,
                                    sourceEventEmitterProvider, parent.qualityProvider, metadataEventQueueProvider));
            // ThumbnailCache is built from the playlist's PlaybackTimes, and ThumbnailLoader
            // combines that cache with ThumbnailParser.
            this.thumbnailCacheProvider = DoubleCheck.provider(
                    com.bitmovin.player.thumbnail.ThumbnailCacheFactory.create(playlistComponent.cacheProvider));
            this.thumbnailParserProvider = DoubleCheck.provider(
                    com.bitmovin.player.thumbnail.ThumbnailParserFactory.create());
            this.thumbnailLoaderProvider = DoubleCheck.provider(com.bitmovin.player.thumbnail.ThumbnailLoaderFactory
                    .create((Provider) thumbnailCacheProvider, (Provider) thumbnailParserProvider));
            this.thumbnailObserverProvider = DoubleCheck.provider(com.bitmovin.player.thumbnail.ThumbnailObserverFactory
                    .create(sourceUrl, parent.threadProvider, (Provider) sourceStateProvider,
                            sourceEventEmitterProvider, parent.qualityProvider, thumbnailQueueProvider,
                            (Provider) thumbnailLoaderProvider, (Provider) sourceDataSourceProvider));
            this.sourceTimelineProvider = DoubleCheck.provider(com.bitmovin.player.clock.SourceTimelineFactory
                    .create(sourceUrl, (Provider) sourceStateProvider, parent.qualityProvider));
            this.sourceAnalyticsProvider = DoubleCheck.provider(com.bitmovin.player.analytics.SourceAnalyticsFactory
                    .create(sourceUrl, parent.threadProvider, (Provider) sourceStateProvider,
                            sourceEventEmitterProvider, parent.qualityProvider));
            // DrmSessionManagerHolder is the only source object that reads the playlist's
            // AnalyticsCollector. It also takes the PlaylistSource and PlaybackEventRelay.
            this.drmSessionManagerHolderProvider = DoubleCheck.provider(
                    com.bitmovin.player.drm.DrmSessionManagerHolderFactory
                            .create(sourceUrl, parent.playerConfig, playlistComponent.httpProviderPlaylist,
                                    playlistComponent.sessionProviderPlaylist,
                                    playlistComponent.analyticsCollectorProvider));
            this.sourceSelectionModelProvider = DoubleCheck.provider(
                    com.bitmovin.player.model.SourceSelectionModelFactory
                            .create(sourceUrl, (Provider) sourceStateProvider, parent.subtitleProvider));
            this.sourceSelectionObserverProvider = DoubleCheck.provider(
                    com.bitmovin.player.model.SourceSelectionObserverFactory
                            .create((Provider) sourceStateProvider, (Provider) sourceSelectionModelProvider));
            this.sourceLoadStateProvider = DoubleCheck.provider(com.bitmovin.player.loading.SourceLoadStateFactory
                    .create(sourceUrl, (Provider) sourceStateProvider));
            this.trackSourceObserverProvider = DoubleCheck.provider(
                    com.bitmovin.player.loading.TrackSourceObserverFactory
                            .create(sourceUrl, (Provider) sourceStateProvider,
                                    (Provider) trackSourceCollectionProvider, parent.qualityProvider));
            this.videoQualityTrackerProvider = DoubleCheck.provider(
                    com.bitmovin.player.video.VideoQualityTrackerFactory
                            .create((Provider) sourceStateProvider, sourceEventEmitterProvider, parent.timerProvider,
                                    parent.threadProvider));
            this.qualityObserverProvider = DoubleCheck.provider(com.bitmovin.player.quality.QualityObserverFactory
                    .create(parent.threadProvider, (Provider) sourceStateProvider, sourceEventEmitterProvider));
            this.qualityLevelTrackerProvider = DoubleCheck.provider(
                    com.bitmovin.player.quality.QualityLevelTrackerFactory
                            .create((Provider) sourceStateProvider, sourceEventEmitterProvider, parent.timerProvider,
                                    parent.threadProvider));
            this.qualityListProvider = DoubleCheck.provider(com.bitmovin.player.quality.QualityListProviderFactory
                    .create(sourceUrl, (Provider) sourceStateProvider, parent.threadProvider));
            this.textTrackObserverProvider = DoubleCheck.provider(com.bitmovin.player.text.TextTrackObserverFactory
                    .create(parent.threadProvider, (Provider) sourceStateProvider, sourceEventEmitterProvider));
            this.textTrackTrackerProvider = DoubleCheck.provider(com.bitmovin.player.text.TextTrackTrackerFactory
                    .create(parent.threadProvider, (Provider) sourceStateProvider, sourceEventEmitterProvider));
            this.textTrackListProvider = DoubleCheck.provider(com.bitmovin.player.text.TextTrackListProviderFactory
                    .create((Provider) sourceStateProvider, parent.timerProvider, parent.threadProvider));
            this.audioTrackListProvider = DoubleCheck.provider(com.bitmovin.player.audio.AudioTrackListProviderFactory
                    .create(sourceUrl, (Provider) sourceStateProvider, parent.threadProvider));
            // PlaybackRouter takes thirty providers, including the playlist's CastTrackRegistry.
            // Several of them share generic shapes or pass through raw casts, so their order is
            // checked only by position.
            this.sourceProvider = DoubleCheck.provider(com.bitmovin.player.playback.PlaybackRouterFactory
                    .create(parent.qualityProvider, (Provider) sourceStateProvider,
                            playlistComponent.castTrackRegistryProvider, sourceClockProvider,
                            (Provider) mediaSourceAssemblerProvider, (Provider) subtitleControllerProvider,
                            mergedQueueProvider, (Provider) manifestLoaderProvider, videoTrackObserverProvider,
                            metadataObserverProvider, (Provider) metadataEventObserverProvider,
                            (Provider) thumbnailObserverProvider, sourceTimelineProvider,
                            (Provider) sourceAnalyticsProvider, (Provider) drmSessionManagerHolderProvider,
                            drmConfigHolderProvider, (Provider) sourceSelectionObserverProvider, loadEventRelayProvider,
                            (Provider) sourceLoadStateProvider, trackSourceObserverProvider,
                            videoQualityTrackerProvider, qualityObserverProvider, qualityLevelTrackerProvider,
                            qualityListProvider, (Provider) textTrackRegistryProvider, textTrackObserverProvider,
                            textTrackTrackerProvider, textTrackListProvider, audioTrackListProvider,
                            (Provider) sourceDataSourceProvider));
        }

        /**
         * Called only from SourceComponentFactoryImpl, after the URL and the emitter-aware
         * argument have passed their null checks.
         */
        private SourceComponentImpl(PlayerComponentImpl parentParam,
                PlaylistComponentImpl playlistComponentImpl, String sourceUrlParam,
                PlayerEventEmitterAware playerEventEmitterAwareParam) {
            // Both references are assigned before initialize because it reads parent and
            // playlistComponent from its very first statements.
            this.parent = parentParam;
            this.playlistComponent = playlistComponentImpl;
            initialize(sourceUrlParam, playerEventEmitterAwareParam);
        }

        @Override
        public PlaybackRouter getSourceController() {
            // The first call builds the PlaybackRouter and, through its factory, whatever
            // per-source objects it pulls. Later calls return the same router.
            return sourceProvider.get();
        }
    }

    /**
     * Binds one player scope and one playlist scope. Every source component it creates shares both
     * of them.
     */
    private static final class SourceComponentFactoryImpl implements SourceComponent.SourceComponentFactory {
        private final PlayerComponentImpl playerComponent;

        private final PlaylistComponentImpl playlistComponent;

        @Override
        public SourceComponent createSourceComponent(String sourceUrlParam,
                PlayerEventEmitterAware playerEventEmitterAwareParam) {
            // Preconditions.checkNotNull throws a NullPointerException here, before any source
            // scope object is allocated, if either argument is null.
            Preconditions.checkNotNull(sourceUrlParam);
            Preconditions.checkNotNull(playerEventEmitterAwareParam);
            return new SourceComponentImpl(playerComponent, playlistComponent, sourceUrlParam, playerEventEmitterAwareParam);
        }

        private SourceComponentFactoryImpl(PlayerComponentImpl playerComponentParam,
                PlaylistComponentImpl playlistComponentParam) {
            this.playerComponent = playerComponentParam;
            this.playlistComponent = playlistComponentParam;
        }
    }

    /**
     * Binds one player scope. Each createPlaylistComponent call returns a new playlist scope under
     * it.
     */
    private static final class PlaylistComponentFactoryImpl implements PlaylistComponent.PlaylistComponentFactory {
        private final PlayerComponentImpl playerComponent;

        @Override
        public PlaylistComponent createPlaylistComponent(PlaylistConfig playlistConfigParam) {
            // A null PlaylistConfig is rejected with a NullPointerException here. A fresh
            // PlaylistModule is then created for each playlist, so module-built objects such as
            // MediaItemProvider are never shared between playlists.
            Preconditions.checkNotNull(playlistConfigParam);
            return new PlaylistComponentImpl(playerComponent, new PlaylistModule(), playlistConfigParam);
        }

        private PlaylistComponentFactoryImpl(PlayerComponentImpl playerComponent) {
            this.playerComponent = playerComponent;
        }
    }

    /**
     * Stateless entry factory. Each createPlayerComponent call builds a complete new player graph,
     * with fresh PlayerModule and SourceModule instances.
     */
    private static final class PlayerComponentFactoryImpl implements PlayerComponent.PlayerComponentFactory {
        @Override
        public PlayerComponent createPlayerComponent(Context contextParam,
                PlayerConfig playerConfigParam, PlayerInitialState initialStateParam) {
            // All three arguments are checked for null up front, so a failure surfaces at this
            // call rather than later inside a provider's get().
            Preconditions.checkNotNull(contextParam);
            Preconditions.checkNotNull(playerConfigParam);
            Preconditions.checkNotNull(initialStateParam);
            return new PlayerComponentImpl(new PlayerModule(), new SourceModule(), contextParam, playerConfigParam,
                    initialStateParam);
        }
    }
}
