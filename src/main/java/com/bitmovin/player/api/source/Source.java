/*
 * Declares a loadable source. A static factory hands construction to SourceFactory, and the
 * getters expose its loading state, activity, attachment and duration.
 */
package com.bitmovin.player.api.source;

/**
 * A source that can be loaded into a player.
 */
public interface Source extends SourceConfigOwner {

    /**
     * Creates a source from the given config. The body is wired to the internal implementation by
     * the player core.
     */
    static Source create(SourceConfig sourceConfig) {
        return com.bitmovin.player.playback.SourceFactory.createSource(sourceConfig);
    }

    LoadingState getLoadingState();

    boolean isActive();

    boolean isAttachedToPlayer();

    double getDuration();
}
