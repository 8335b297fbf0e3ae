/*
 * UiCallbacks adds no members; it is another name for the three listener callbacks.
 */
package com.bitmovin.player.webinterface

/**
 * What the web UI page reports back to the Android side.
 */
interface PlayerUiListener {
    fun onUnsupportedUiVersionDetected()

    fun setUiSizes(head: Double, bottom: Double)

    fun uiReady()
}

interface UiCallbacks : PlayerUiListener
