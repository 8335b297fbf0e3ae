/*
 * Builds UrlSource objects from a String, a TrackStore and a ScopeProvider, each supplied through
 * its own Provider. get queries the three providers on every call and passes the values in
 * constructor order to newInstance. create mirrors the constructor, and newInstance serves callers
 * that already hold the values.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.store.TrackStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UrlSourceFactory implements Factory<UrlSource> {
  private final Provider<String> urlProvider;

  private final Provider<TrackStore> playerProvider;

  private final Provider<ScopeProvider> storeProvider;

  public UrlSourceFactory(Provider<String> urlProvider, Provider<TrackStore> playerProvider,
      Provider<ScopeProvider> storeProvider) {
    this.urlProvider = urlProvider;
    this.playerProvider = playerProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public UrlSource get() {
    // The String is read from its provider again for every UrlSource built.
    return newInstance(urlProvider.get(), playerProvider.get(), storeProvider.get());
  }

  public static UrlSourceFactory create(Provider<String> urlProvider,
      Provider<TrackStore> playerProvider, Provider<ScopeProvider> storeProvider) {
    return new UrlSourceFactory(urlProvider, playerProvider, storeProvider);
  }

  public static UrlSource newInstance(String url, TrackStore player, ScopeProvider store) {
    return new UrlSource(url, player, store);
  }
}
