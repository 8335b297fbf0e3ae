/*
 * Base for private events, each recording its creation time in epoch milliseconds.
 */
package com.bitmovin.player.events

internal sealed class PrivateEvent {
    var timestamp = System.currentTimeMillis()
}
