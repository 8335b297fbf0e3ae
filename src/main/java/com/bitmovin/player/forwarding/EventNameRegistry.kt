/*
 * Builds the names of forwarded events from the player event classes.
 */
package com.bitmovin.player.forwarding

import com.bitmovin.player.webinterface.WebInterfaceHelper

/**
 * Names of the player events the cast receiver forwards back to the sender.
 */
internal object EventNameRegistry {
    /**
     * The set is recomputed on every read; for example, a class named PlaybackFinished yields
     * onPlaybackFinished.
     */
    val keys: Set<String>
        get() = WebInterfaceHelper.playerEventClasses().map { "on" + it.java.simpleName }.toSet()
}
