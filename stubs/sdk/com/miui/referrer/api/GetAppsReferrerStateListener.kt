// Stand-in for the one type of the MIUI store's install-referrer library (not served here) that
// AppsFlyer's classes name. The JVM links AppsFlyer's listener against it at start-up, which ART
// does not; the client class stays absent, so AppsFlyer finds no MIUI referrer, as on most devices.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {

    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}
