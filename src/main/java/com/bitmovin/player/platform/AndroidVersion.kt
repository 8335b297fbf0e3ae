/*
 * Returns Build.VERSION.SDK_INT, the running device's API level, on each call.
 */
package com.bitmovin.player.platform

import android.os.Build

/**
 * The device's API level, read in one place so callers can branch on it.
 */
internal object AndroidVersion {
    fun apiLevel(): Int = Build.VERSION.SDK_INT
}
