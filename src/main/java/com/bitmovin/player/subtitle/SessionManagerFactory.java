/*
 * Builds SessionManager objects from a ScopeProvider, a PlayerStore and a CastMessageSender, each
 * supplied through its own Provider. get queries the three providers on every call and hands the
 * values to newInstance in constructor order. create mirrors the constructor, and newInstance
 * serves callers that already hold the dependencies.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.cast.CastMessageSender;
import com.bitmovin.player.store.PlayerStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManagerFactory implements Factory<SessionManager> {
  private final Provider<ScopeProvider> storeProvider;

  private final Provider<PlayerStore> playerProvider;

  private final Provider<CastMessageSender> managerProvider;

  public SessionManagerFactory(Provider<ScopeProvider> storeProvider,
      Provider<PlayerStore> playerProvider, Provider<CastMessageSender> managerProvider) {
    this.storeProvider = storeProvider;
    this.playerProvider = playerProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public SessionManager get() {
    // A new SessionManager is built on every call; the providers decide whether its dependencies
    // are shared.
    return newInstance(storeProvider.get(), playerProvider.get(), managerProvider.get());
  }

  public static SessionManagerFactory create(Provider<ScopeProvider> storeProvider,
      Provider<PlayerStore> playerProvider, Provider<CastMessageSender> managerProvider) {
    return new SessionManagerFactory(storeProvider, playerProvider, managerProvider);
  }

  public static SessionManager newInstance(ScopeProvider store, PlayerStore player,
      CastMessageSender manager) {
    return new SessionManager(store, player, manager);
  }
}
