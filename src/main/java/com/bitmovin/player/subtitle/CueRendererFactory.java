/*
 * Builds CueRenderer objects from a PlayerStore, a ScopeProvider and a SubtitleTrackController,
 * each supplied through its own Provider. get queries all three providers on every call and
 * forwards the values to newInstance in the order player, store, track controller, which is the
 * order the CueRenderer constructor takes. create mirrors the constructor, and newInstance serves
 * callers that already hold the dependencies.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.api.media.subtitle.SubtitleTrackController;
import com.bitmovin.player.store.PlayerStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CueRendererFactory implements Factory<CueRenderer> {
  private final Provider<PlayerStore> playerProvider;

  private final Provider<ScopeProvider> storeProvider;

  private final Provider<SubtitleTrackController> trackControllerProvider;

  public CueRendererFactory(Provider<PlayerStore> playerProvider,
      Provider<ScopeProvider> storeProvider,
      Provider<SubtitleTrackController> trackControllerProvider) {
    this.playerProvider = playerProvider;
    this.storeProvider = storeProvider;
    this.trackControllerProvider = trackControllerProvider;
  }

  @Override
  public CueRenderer get() {
    // A new CueRenderer is built on every call; whether its dependencies are shared with earlier
    // renderers depends on the providers.
    return newInstance(playerProvider.get(), storeProvider.get(), trackControllerProvider.get());
  }

  public static CueRendererFactory create(Provider<PlayerStore> playerProvider,
      Provider<ScopeProvider> storeProvider,
      Provider<SubtitleTrackController> trackControllerProvider) {
    return new CueRendererFactory(playerProvider, storeProvider, trackControllerProvider);
  }

  public static CueRenderer newInstance(PlayerStore player, ScopeProvider store,
      SubtitleTrackController trackController) {
    return new CueRenderer(player, store, trackController);
  }
}
