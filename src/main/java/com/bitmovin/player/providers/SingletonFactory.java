/*
 * Builds Singleton objects with no dependencies; create returns one shared factory kept in a
 * holder class, but get and newInstance construct a new Singleton on every call.
 */
package com.bitmovin.player.providers;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<Singleton> {
    @Override
    public Singleton get() {
        return newInstance();
    }

    public static SingletonFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Singleton newInstance() {
        return new Singleton();
    }

    private static final class InstanceHolder {
        private static final SingletonFactory INSTANCE = new SingletonFactory();
    }
}
