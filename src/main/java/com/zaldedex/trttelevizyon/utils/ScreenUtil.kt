/*
 * The decoration methods edit the deprecated systemUiVisibility bits of the decor view.
 * clearStatusBar adds flags and clearLightStatusBar removes one, both keeping the rest, while
 * hideSystemUI overwrites all of them. The size helpers read the display metrics and the
 * framework's status_bar_height dimension.
 */
package com.zaldedex.trttelevizyon.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window

/**
 * Window decoration and screen size helpers.
 */
object ScreenUtil {

    /**
     * Lets the content draw under a transparent status bar.
     */
    @Suppress("DEPRECATION")
    fun clearStatusBar(window: Window) {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // The colour shows only when the window draws system bar backgrounds.
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Light (white) status bar icons, for the app's dark screens.
     */
    @Suppress("DEPRECATION")
    fun clearLightStatusBar(window: Window) {
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /**
     * Full screen for playback: status and navigation bars hidden until swiped in.
     */
    @Suppress("DEPRECATION")
    fun hideSystemUI(window: Window) {
        // Plain assignment drops every flag set before, the light status bar bit included.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /**
     * These are pixels of the current configuration, so width and height swap with orientation.
     */
    fun getWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getStatusBarHeight(activity: Context): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier gives 0 when the framework has no such dimension, hence the fallback of 0.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
