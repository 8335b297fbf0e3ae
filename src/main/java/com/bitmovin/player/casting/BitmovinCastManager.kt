/*
 * Lazily creates one process-wide manager, which builds the cast context once, on the first
 * updateContext call made where Google Play services are available. Later calls only swap the
 * stored context used for dialogs. isInitialized tells the player whether a cast context exists.
 */
package com.bitmovin.player.casting

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Holds the app's cast context. The cast framework is set up from the context handed to
 * [updateContext], and only where Google Play services are available; elsewhere cast stays off.
 */
class BitmovinCastManager private constructor() {
    private var context: Context? = null

    /** The shared cast context, or null while cast is unavailable. */
    var castContext: CastContext? = null
        private set

    /** The context of the current activity, which the cast dialogs need. */
    val currentContext: Context?
        get() = context

    fun updateContext(context: Context) {
        this.context = context
        // If Play services are missing, the check repeats on every later call, so cast can still
        // start once they become available.
        if (castContext == null && isPlayServicesAvailable(context)) {
            // Uses the application context, so the cast context does not depend on the context
            // passed in.
            castContext = CastContext.getSharedInstance(context.applicationContext)
        }
    }

    fun isCastAvailable(): Boolean = castContext != null

    private fun isPlayServicesAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    companion object {
        private val sharedInstance: BitmovinCastManager by lazy { BitmovinCastManager() }

        @JvmStatic
        fun getInstance(): BitmovinCastManager = sharedInstance

        /** True once a cast context exists, so the player may build its cast path. */
        @JvmStatic
        fun isInitialized(): Boolean = sharedInstance.castContext != null
    }
}
