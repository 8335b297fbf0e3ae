/*
 * Immutable volume value: the constructor clamps the level into 0..100, so withLevel(150) yields
 * 100 and withLevel(-5) yields 0. Both with methods return a new instance that keeps the other
 * field.
 */
package com.bitmovin.player.playerstate;

/**
 * A volume level in percent (0..100) and a mute flag. Declared in Java so callers may read
 * {@code isMuted} as a property or call {@code isMuted()}.
 */
public final class Volume {
    private final int level;
    private final boolean muted;

    public Volume(int level, boolean muted) {
        this.level = Math.max(0, Math.min(100, level));
        this.muted = muted;
    }

    public int getLevel() {
        return level;
    }

    public boolean isMuted() {
        return muted;
    }

    public Volume withLevel(int level) {
        return new Volume(level, muted);
    }

    public Volume withMuted(boolean muted) {
        return new Volume(level, muted);
    }
}
