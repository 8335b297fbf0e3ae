/*
 * Reports whether the active network is connected, using the deprecated NetworkInfo API; a missing
 * service or no active network gives false.
 */
package com.zaldedex.trttelevizyon.utils

import android.content.Context
import android.net.ConnectivityManager

object Connectivity {

    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
