/*
 * Declares callbacks a player screen implements to hear about readiness, next-episode requests,
 * close clicks, scaling-mode changes, pausing and finishing.
 */
package com.zaldedex.trttelevizyon.utils

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.ScalingMode

interface InterfaceUtils {
    fun onReady(player:Player)
    fun onNextEpisode(next:Boolean, path:String)
    fun closeButtonClicked(click:Boolean)
    fun onScalingModeChange(scalingMode:ScalingMode)
    fun onPlayerPaused(paused:Boolean)
    fun onPlayerFinished(finished:Boolean)
}
