/*
 * Builds PlayerState objects from a TrackStore, a SourceEventEmitter, a ConfigStore and a
 * ScopeProvider, each supplied through its own Provider. get queries the four providers on every
 * call and passes the values to newInstance, which calls the PlayerState constructor. create
 * mirrors the constructor, and newInstance serves callers that already hold the dependencies.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.store.TrackStore;
import com.bitmovin.player.config.ConfigStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerStateFactory implements Factory<PlayerState> {
  private final Provider<TrackStore> playerProvider;

  private final Provider<SourceEventEmitter> sessionProvider;

  private final Provider<ConfigStore> configProvider;

  private final Provider<ScopeProvider> storeProvider;

  public PlayerStateFactory(Provider<TrackStore> playerProvider,
      Provider<SourceEventEmitter> sessionProvider, Provider<ConfigStore> configProvider,
      Provider<ScopeProvider> storeProvider) {
    this.playerProvider = playerProvider;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public PlayerState get() {
    // The argument order (TrackStore, SourceEventEmitter, ConfigStore, ScopeProvider) must follow
    // the PlayerState constructor; the field names do not describe the types.
    return newInstance(playerProvider.get(), sessionProvider.get(), configProvider.get(), storeProvider.get());
  }

  public static PlayerStateFactory create(Provider<TrackStore> playerProvider,
      Provider<SourceEventEmitter> sessionProvider, Provider<ConfigStore> configProvider,
      Provider<ScopeProvider> storeProvider) {
    return new PlayerStateFactory(playerProvider, sessionProvider, configProvider, storeProvider);
  }

  public static PlayerState newInstance(TrackStore player, SourceEventEmitter session,
      ConfigStore config, ScopeProvider store) {
    return new PlayerState(player, session, config, store);
  }
}
