/*
 * Builds SubtitleCueTracker objects from a PlayerStore, a PlayerEventEmitter and an
 * ExoPlayerWrapper, each supplied through its own Provider. get queries the three providers on
 * every call and hands the values to newInstance in the order the tracker constructor takes.
 * create mirrors the constructor, and newInstance serves callers that already hold the
 * dependencies.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.store.PlayerStore;
import com.bitmovin.player.exo.ExoPlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleCueTrackerFactory implements Factory<SubtitleCueTracker> {
  private final Provider<PlayerStore> storeProvider;

  private final Provider<PlayerEventEmitter> eventProvider;

  private final Provider<ExoPlayerWrapper> cueSourceProvider;

  public SubtitleCueTrackerFactory(Provider<PlayerStore> storeProvider,
      Provider<PlayerEventEmitter> eventProvider, Provider<ExoPlayerWrapper> cueSourceProvider) {
    this.storeProvider = storeProvider;
    this.eventProvider = eventProvider;
    this.cueSourceProvider = cueSourceProvider;
  }

  @Override
  public SubtitleCueTracker get() {
    // Each tracker built here registers its own listener on the wrapper in its constructor, and
    // that listener stays registered until the tracker's dispose is called.
    return newInstance(storeProvider.get(), eventProvider.get(), cueSourceProvider.get());
  }

  public static SubtitleCueTrackerFactory create(Provider<PlayerStore> storeProvider,
      Provider<PlayerEventEmitter> eventProvider, Provider<ExoPlayerWrapper> cueSourceProvider) {
    return new SubtitleCueTrackerFactory(storeProvider, eventProvider, cueSourceProvider);
  }

  public static SubtitleCueTracker newInstance(PlayerStore store,
      PlayerEventEmitter eventEmitter, ExoPlayerWrapper cueSource) {
    return new SubtitleCueTracker(store, eventEmitter, cueSource);
  }
}
