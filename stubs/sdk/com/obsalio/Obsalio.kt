// Stand-in for the com.obsalio analytics SDK, which no registry serves: the calls the app makes.
// It sends nothing anywhere; it keeps the user id it is given and logs each event.
package com.obsalio

import android.content.Context
import com.google.gson.Gson
import timber.log.Timber

object Obsalio {

    /** The identity events are attributed to; null when signed out. */
    var userId: String? = null
        private set

    @JvmStatic
    fun init(context: Context) {
    }

    @JvmStatic
    fun enablePopupPresentation() {
    }

    @JvmStatic
    fun requestPermissionsForLocation() {
    }

    @JvmStatic
    fun updateUser(userId: String?) {
        this.userId = userId
    }

    @JvmStatic
    fun sendEvent(event: ObsalioEvent) {
        Timber.tag("Obsalio").d("%s user=%s %s", event.eventCode(), userId, Gson().toJson(event))
    }
}
