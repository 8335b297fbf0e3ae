/*
 * Reads ANDROID_ID from Settings.Secure with the HardwareIds lint warning suppressed, and turns a
 * null result into the empty string.
 */
package com.zaldedex.trttelevizyon.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceUtil {

    /**
     * The device's ANDROID_ID, or "" where it has none.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
