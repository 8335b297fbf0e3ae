/*
 * Player extends this, so cast start, cast stop and both checks are called on the player itself.
 */
package com.bitmovin.player.api.casting;

/**
 * Control of a remote (cast) playback. Declared in Java so that {@code isCasting} reads both as a
 * property and as a function.
 */
public interface RemoteControlApi {
    void castStop();

    void castVideo();

    boolean isCastAvailable();

    boolean isCasting();
}
