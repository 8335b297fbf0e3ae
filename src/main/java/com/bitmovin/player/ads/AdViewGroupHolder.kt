/*
 * Holds one nullable ViewGroup that only setAdViewGroup can replace; each call overwrites the
 * last.
 */
package com.bitmovin.player.ads

import android.view.ViewGroup

internal class AdViewGroupHolder {
    var adViewGroup: ViewGroup? = null
        private set

    fun setAdViewGroup(adViewGroup: ViewGroup?) {
        this.adViewGroup = adViewGroup
    }
}
