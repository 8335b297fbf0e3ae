/*
 * Only one receiver version exists; callers pass it when they build cast queues.
 */
package com.bitmovin.player.cast

/** Versions of the cast receiver application the sender talks to. */
internal enum class CastReceiverVersion {
    V3
}
