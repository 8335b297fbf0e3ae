/*
 * Builds DefaultComponent objects with no dependencies; create returns one shared factory kept in
 * a holder class that loads on first use, while get and newInstance construct a new
 * DefaultComponent on every call.
 */
package com.bitmovin.player.providers;

import dagger.internal.Factory;

public final class DefaultFactory implements Factory<DefaultComponent> {
    @Override
    public DefaultComponent get() {
        return newInstance();
    }

    public static DefaultFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DefaultComponent newInstance() {
        return new DefaultComponent();
    }

    private static final class InstanceHolder {
        private static final DefaultFactory INSTANCE = new DefaultFactory();
    }
}
