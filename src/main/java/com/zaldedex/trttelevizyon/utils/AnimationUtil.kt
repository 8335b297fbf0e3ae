/*
 * Fades a view out through its ViewPropertyAnimator, which starts by itself on the next frame;
 * ANIM_TIME_MIDDLE is a duration in milliseconds for callers to pass.
 */
package com.zaldedex.trttelevizyon.utils

import android.view.View

object AnimationUtil {

    const val ANIM_TIME_MIDDLE = 400L

    /**
     * Fades the view out after startDelay ms, then removes it from the layout.
     */
    fun animFadeOut(view: View, duration: Long, startDelay: Long) {
        view.animate()
            .alpha(0f)
            .setDuration(duration)
            .setStartDelay(startDelay)
            .withEndAction { view.visibility = View.GONE }
    }
}
