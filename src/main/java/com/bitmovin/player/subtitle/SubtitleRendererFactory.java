/*
 * Builds SubtitleRenderer objects from a ScopeProvider, a TrackStore and a SourceEventEmitter,
 * each supplied through its own Provider. get queries the three providers on every call and hands
 * the values to newInstance in constructor order. create mirrors the constructor, and newInstance
 * serves callers that already hold the dependencies.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.store.TrackStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleRendererFactory implements Factory<SubtitleRenderer> {
  private final Provider<ScopeProvider> storeProvider;

  private final Provider<TrackStore> playerProvider;

  private final Provider<SourceEventEmitter> stateProvider;

  public SubtitleRendererFactory(Provider<ScopeProvider> storeProvider,
      Provider<TrackStore> playerProvider, Provider<SourceEventEmitter> stateProvider) {
    this.storeProvider = storeProvider;
    this.playerProvider = playerProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public SubtitleRenderer get() {
    // The order (ScopeProvider, TrackStore, SourceEventEmitter) must match the SubtitleRenderer
    // constructor; the field names do not describe the types.
    return newInstance(storeProvider.get(), playerProvider.get(), stateProvider.get());
  }

  public static SubtitleRendererFactory create(Provider<ScopeProvider> storeProvider,
      Provider<TrackStore> playerProvider, Provider<SourceEventEmitter> stateProvider) {
    return new SubtitleRendererFactory(storeProvider, playerProvider, stateProvider);
  }

  public static SubtitleRenderer newInstance(ScopeProvider store, TrackStore player,
      SourceEventEmitter state) {
    return new SubtitleRenderer(store, player, state);
  }
}
