/*
 * Builds Player objects from fourteen dependencies, each supplied through its own Provider field.
 * get calls every provider once, in constructor order, and passes the results by position to
 * newInstance, which calls the Player constructor. create is a static alternative to the
 * constructor, and newInstance serves callers that already hold the dependencies. The field names
 * do not describe the types they carry, so match each provider to its Player argument by position
 * and type rather than by name.
 */
package com.bitmovin.player.providers;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.download.Downloader;
import com.bitmovin.player.http.HttpClient;
import com.bitmovin.player.buffer.BufferManager;
import com.bitmovin.player.drmsession.DrmSessionProvider;
import com.bitmovin.player.playback.SourceProvider;
import com.bitmovin.player.store.TrackStore;
import com.bitmovin.player.deficiency.DeficiencyListener;
import com.bitmovin.player.util.Clock;
import com.bitmovin.player.util.ExecutorProvider;
import com.bitmovin.player.util.ScopeProvider;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerFactory implements Factory<Player> {
  /**
   * Supplies the String that becomes the first Player argument; it is read again on every get.
   */
  private final Provider<String> urlProvider;

  private final Provider<ScopeProvider> storeProvider;

  private final Provider<TrackStore> sourceProvider;

  private final Provider<SourceProvider> analyticsProvider;

  private final Provider<PlayerConfig> configProvider;

  private final Provider<ExoPlayerWrapper> cueSourceProvider;

  private final Provider<Clock> sessionProvider;

  private final Provider<DeficiencyListener> adapterProvider;

  private final Provider<Scheduler> httpProvider;

  private final Provider<Downloader> eventProvider;

  private final Provider<HttpClient> bufferProvider;

  private final Provider<BufferManager> trackProvider;

  private final Provider<ExecutorProvider> dataSourceProvider;

  private final Provider<DrmSessionProvider> drmProvider;

  /**
   * Only stores the providers; none is queried until get runs, so nothing is resolved when the
   * factory is built.
   */
  public PlayerFactory(Provider<String> urlProvider, Provider<ScopeProvider> storeProvider,
      Provider<TrackStore> sourceProvider, Provider<SourceProvider> analyticsProvider,
      Provider<PlayerConfig> configProvider, Provider<ExoPlayerWrapper> cueSourceProvider,
      Provider<Clock> sessionProvider, Provider<DeficiencyListener> adapterProvider,
      Provider<Scheduler> httpProvider, Provider<Downloader> eventProvider,
      Provider<HttpClient> bufferProvider, Provider<BufferManager> trackProvider,
      Provider<ExecutorProvider> dataSourceProvider, Provider<DrmSessionProvider> drmProvider) {
    this.urlProvider = urlProvider;
    this.storeProvider = storeProvider;
    this.sourceProvider = sourceProvider;
    this.analyticsProvider = analyticsProvider;
    this.configProvider = configProvider;
    this.cueSourceProvider = cueSourceProvider;
    this.sessionProvider = sessionProvider;
    this.adapterProvider = adapterProvider;
    this.httpProvider = httpProvider;
    this.eventProvider = eventProvider;
    this.bufferProvider = bufferProvider;
    this.trackProvider = trackProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.drmProvider = drmProvider;
  }

  @Override
  public Player get() {
    // The order of the provider calls must match the Player constructor's parameter order, from
    // the String through the DrmSessionProvider. Each provider is asked once per Player, and
    // whether two Players share an instance depends on that provider.
    return newInstance(urlProvider.get(), storeProvider.get(), sourceProvider.get(), analyticsProvider.get(), configProvider.get(), cueSourceProvider.get(), sessionProvider.get(), adapterProvider.get(), httpProvider.get(), eventProvider.get(), bufferProvider.get(), trackProvider.get(), dataSourceProvider.get(), drmProvider.get());
  }

  /**
   * Same as the constructor; it exists so callers can build the factory through a static method.
   */
  public static PlayerFactory create(Provider<String> urlProvider,
      Provider<ScopeProvider> storeProvider, Provider<TrackStore> sourceProvider,
      Provider<SourceProvider> analyticsProvider, Provider<PlayerConfig> configProvider,
      Provider<ExoPlayerWrapper> cueSourceProvider, Provider<Clock> sessionProvider,
      Provider<DeficiencyListener> adapterProvider, Provider<Scheduler> httpProvider,
      Provider<Downloader> eventProvider, Provider<HttpClient> bufferProvider,
      Provider<BufferManager> trackProvider, Provider<ExecutorProvider> dataSourceProvider,
      Provider<DrmSessionProvider> drmProvider) {
    return new PlayerFactory(urlProvider, storeProvider, sourceProvider, analyticsProvider, configProvider, cueSourceProvider, sessionProvider, adapterProvider, httpProvider, eventProvider, bufferProvider, trackProvider, dataSourceProvider, drmProvider);
  }

  /**
   * Builds a Player directly from ready dependencies, with no providers involved.
   */
  public static Player newInstance(String url, ScopeProvider store, TrackStore source,
      SourceProvider analytics, PlayerConfig config, ExoPlayerWrapper cueSource, Clock session,
      DeficiencyListener adapter, Scheduler http, Downloader event, HttpClient buffer,
      BufferManager track, ExecutorProvider dataSource, DrmSessionProvider drm) {
    return new Player(url, store, source, analytics, config, cueSource, session, adapter, http, event, buffer, track, dataSource, drm);
  }
}
