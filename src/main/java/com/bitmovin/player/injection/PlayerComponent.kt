/*
 * Builds each player-wide object once, on construction and in dependency order, so later objects
 * can take earlier ones. That covers the main-thread handler and event emitter, the store, the
 * services, the track selector, the load control, and the ExoPlayer on the main looper. The
 * PlayerImpl is assembled lazily from these same instances, and every playlist component made
 * through playbackHandlerFactory shares them too. createPlayer is the entry point, and it makes a
 * fresh component per call, so two players share none of these objects.
 */
package com.bitmovin.player.injection

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bitmovin.player.ads.AdViewGroupHolder
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.cast.CastSetup
import com.bitmovin.player.cast.DefaultRemoteCastApi
import com.bitmovin.player.cast.PlaylistStateAggregator
import com.bitmovin.player.casting.BitmovinCastManager
import com.bitmovin.player.drm2.DrmSessionManagerCache
import com.bitmovin.player.errors.PlayerErrorEmitter
import com.bitmovin.player.events.MainHandlerEmitter
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.exo.DefaultExoPlayerWrapper
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.impl.PlayerImpl
import com.bitmovin.player.licensing.LicensingService
import com.bitmovin.player.playback.DefaultPlayerConfigService
import com.bitmovin.player.playback.ExoPlayerBufferApi
import com.bitmovin.player.playback.PlayerVolumeHandler
import com.bitmovin.player.store.DefaultStore
import com.bitmovin.player.timer.ClockSynchronizationService
import com.bitmovin.player.trackselection.BitmovinTrackSelector
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.v.LoadControl
import com.bitmovin.player.vr.VrSettings
import com.google.android.exoplayer2.ExoPlayer

/**
 * The player-wide objects, wired by hand through the classes' @Inject constructors. Everything a
 * loaded playlist needs is built per load by [playbackHandlerFactory]. Cast parts are
 * null unless cast is enabled and set up.
 */
internal class PlayerComponent(val context: Context, val playerConfig: PlayerConfig) {
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This emitter is built on the main handler, and the same instance is passed to CastSetup as
     * both of its emitter arguments.
     */
    val eventEmitter: PlayerEventEmitter = MainHandlerEmitter(mainHandler)
    val store = DefaultStore()
    val scopeProvider = ScopeProvider()
    val configService = DefaultPlayerConfigService(context, playerConfig)
    val deficiencyService = PlayerErrorEmitter(context, eventEmitter)
    val trackSelector = BitmovinTrackSelector(context)
    val loadControl = LoadControl()
    /**
     * The ExoPlayer is built eagerly with this component's track selector, load control and the
     * main looper. ExoPlayer therefore expects every call on the main thread. All other objects
     * get the wrapper, never the raw ExoPlayer.
     */
    val exoPlayer: ExoPlayerWrapper = DefaultExoPlayerWrapper(
        ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setLooper(Looper.getMainLooper())
            .build(),
    )
    /**
     * There is one cache for the component's lifetime, and every playlist component passes it on,
     * so cached DRM sessions can outlive a single playlist load.
     */
    val drmSessionManagerCache = DrmSessionManagerCache()

    /** The cast path: built only when cast is enabled and the cast framework is set up. */
    val castContext = BitmovinCastManager.getInstance().castContext
        ?.takeIf { playerConfig.remoteControlConfig.isCastEnabled }
    /**
     * This API is null exactly when castContext is null, and it uses the same cast manager
     * singleton that supplied that context.
     */
    val remoteControlApi = castContext?.let { DefaultRemoteCastApi(it, BitmovinCastManager.getInstance()) }
    val castSetup = castContext?.let { CastSetup(it, PlaylistStateAggregator(), eventEmitter, eventEmitter, mainHandler) }

    /**
     * Built on first use; creating it starts the licence check.
     */
    val player: PlayerImpl by lazy {
        // The player receives this component only after its constructor has returned, so the
        // PlayerImpl constructor itself cannot use it.
        PlayerImpl(
            playerConfig,
            mainHandler,
            eventEmitter,
            store,
            configService,
            deficiencyService,
            LicensingService(playerConfig, configService, deficiencyService, eventEmitter, scopeProvider),
            ExoPlayerBufferApi(exoPlayer),
            exoPlayer,
            ClockSynchronizationService(),
            PlayerVolumeHandler(scopeProvider, store, eventEmitter, exoPlayer),
            drmSessionManagerCache,
            VrSettings(),
            AdViewGroupHolder(),
            null,
            remoteControlApi,
        ).also { it.setPlayerComponent(this) }
    }

    /**
     * Each create call builds a new PlaylistComponent for the given config around this component's
     * shared objects.
     */
    fun playbackHandlerFactory() = PlaylistComponentFactory { PlaylistComponent(this, it) }

    companion object {
        /**
         * Creates a separate component for each player, then triggers the lazy player build by
         * reading player.
         */
        @JvmStatic
        fun createPlayer(context: Context, playerConfig: PlayerConfig): Player = PlayerComponent(context, playerConfig).player
    }
}

/**
 * This is a fun interface so that the lambda in playbackHandlerFactory can implement it.
 */
internal fun interface PlaylistComponentFactory {
    fun create(playlistConfig: PlaylistConfig): PlaylistComponent
}
