package com.bitmovin.player.subtitle;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.store.PlayerStore;
import com.bitmovin.player.exo.ExoPlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory building a new SubtitleCueTracker on each get(); every instance registers its own
 * cue listener.
 */
public final class SubtitleCueTrackerFactory implements Factory<SubtitleCueTracker> {
  private final Provider<PlayerStore> playerProvider;

  private final Provider<PlayerEventEmitter> eventProvider;

  private final Provider<ExoPlayerWrapper> cueSourceProvider;

  /**
   * The argument order PlayerStore, PlayerEventEmitter, ExoPlayerWrapper must stay in line with
   * the tracker constructor.
   */
  public SubtitleCueTrackerFactory(Provider<PlayerStore> playerProvider,
      Provider<PlayerEventEmitter> eventProvider, Provider<ExoPlayerWrapper> cueSourceProvider) {
    this.playerProvider = playerProvider;
    this.eventProvider = eventProvider;
    this.cueSourceProvider = cueSourceProvider;
  }

  @Override
  public SubtitleCueTracker get() {
    return newInstance(playerProvider.get(), eventProvider.get(), cueSourceProvider.get());
  }

  public static SubtitleCueTrackerFactory create(Provider<PlayerStore> playerProvider,
      Provider<PlayerEventEmitter> eventProvider, Provider<ExoPlayerWrapper> cueSourceProvider) {
    return new SubtitleCueTrackerFactory(playerProvider, eventProvider, cueSourceProvider);
  }

  /**
   * Called by get() and usable without providers; the new tracker starts listening to cueSource
   * straight away.
   */
  public static SubtitleCueTracker newInstance(PlayerStore player,
      PlayerEventEmitter eventEmitter, ExoPlayerWrapper cueSource) {
    return new SubtitleCueTracker(player, eventEmitter, cueSource);
  }
}
