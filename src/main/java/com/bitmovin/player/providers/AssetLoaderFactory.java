/*
 * Builds AssetLoader objects from an AssetManager and a ScopeProvider, each supplied through its
 * own Provider. get queries both providers on every call and passes the values to newInstance, so
 * each call yields a new AssetLoader. create and newInstance give the same construction without
 * going through an instance's get.
 */
package com.bitmovin.player.providers;

import android.content.res.AssetManager;

import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetLoaderFactory implements Factory<AssetLoader> {
  private final Provider<AssetManager> assetProvider;

  private final Provider<ScopeProvider> storeProvider;

  public AssetLoaderFactory(Provider<AssetManager> assetProvider,
      Provider<ScopeProvider> storeProvider) {
    this.assetProvider = assetProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public AssetLoader get() {
    return newInstance(assetProvider.get(), storeProvider.get());
  }

  public static AssetLoaderFactory create(Provider<AssetManager> assetProvider,
      Provider<ScopeProvider> storeProvider) {
    return new AssetLoaderFactory(assetProvider, storeProvider);
  }

  public static AssetLoader newInstance(AssetManager asset, ScopeProvider store) {
    return new AssetLoader(asset, store);
  }
}
