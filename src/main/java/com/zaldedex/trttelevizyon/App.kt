/*
 * Application entry point. onCreate sets up logging, crash reporting and the analytics and
 * attribution SDKs. The companion then serves process-wide state: the signed-in user, cached
 * catalogue data, refresh flags that screens set for one another, and the Rx scheduler. All of
 * this state lives only in memory and is lost when the process dies.
 */
package com.zaldedex.trttelevizyon

import android.app.Activity
import android.app.Application
import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsalio.Obsalio
import com.zaldedex.trttelevizyon.network.AppScheduler
import com.zaldedex.trttelevizyon.network.BaseScheduler
import com.zaldedex.trttelevizyon.network.models.category.CategoryItem
import com.zaldedex.trttelevizyon.network.models.header.Genre
import com.zaldedex.trttelevizyon.network.models.homepage.HomepageItems
import com.zaldedex.trttelevizyon.network.models.livestream.Channel
import com.zaldedex.trttelevizyon.network.models.profile.MyListResponse
import com.zaldedex.trttelevizyon.network.models.profile.UserResponse
import com.zaldedex.trttelevizyon.utils.ReleaseLogTree
import com.zaldedex.trttelevizyon.utils.SentryUtil
import io.sentry.Sentry
import timber.log.Timber

/**
 * Starts logging, crash reporting and the analytics SDKs, and holds the state the screens share
 * for the life of the process.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Planted before anything else, so every later Timber call in the process goes to this
        // tree.
        Timber.plant(ReleaseLogTree())
        // An empty DSN leaves Sentry disabled; scope tags and captures are then dropped.
        Sentry.init { options -> options.dsn = "" }
        // Kept in the companion so other classes can set the user id on it, as registration does;
        // it stays null until this line runs.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // init must come before start; the null argument registers no conversion listener.
        AppsFlyerLib.getInstance().init(APPSFLYER_DEV_KEY, null, this)
        AppsFlyerLib.getInstance().start(this)
        // The app id and the client token are set before sdkInitialize, which reads them.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
        FacebookSdk.setClientToken(getString(R.string.facebook_client_token))
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        Obsalio.init(this)
    }

    companion object {
        private const val APPSFLYER_DEV_KEY = "APPSFLYER_DEV_KEY_PLACEHOLDER"

        var isLaunched = false
        /**
         * Declared as a var of type BaseScheduler so another scheduler can be swapped in; requests
         * pass it to performOnBackOutOnMain.
         */
        var scheduler: BaseScheduler = AppScheduler()
        val sentryUtil = SentryUtil()
        var mFirebaseAnalytics: FirebaseAnalytics? = null

        var user: UserResponse? = null
        var lastTab: String = ""
        var genres: List<Genre> = emptyList()
        var categories: MutableList<CategoryItem> = mutableListOf()
        var channels: ArrayList<Channel>? = null
        var myShowList = MyListResponse()
        var homepageItems = HomepageItems()

        /**
         * Registration sets the first two flags to true; every flag lives only in memory.
         */
        var forceRefreshHomePage = false
        var forceRefreshMyList = false
        var forceRefreshUserName = false
        var isSearchResultClicked = false
        var defaultPlaybackSpeed = 1f

        /**
         * The user Obsalio attributes events to; null signs it out there.
         */
        var obsalioUser: UserResponse? = null
            /**
             * The explicit JVM name is needed because the generated setter,
             * setObsalioUser(UserResponse?), would clash with the function below, which has the
             * same JVM signature.
             */
            @JvmName("putObsalioUser")
            set(value) {
                field = value
                // Every assignment, even of the same user, passes the id, or null, on to the SDK.
                Obsalio.updateUser(value?.id)
            }

        fun setObsalioUser(user: UserResponse) {
            obsalioUser = user
        }

        /**
         * Runs the same check as isCastApiAvailable, for an activity.
         */
        fun checkPlayServices(activity: Activity): Boolean = isCastApiAvailable(activity)

        /**
         * Cast needs Play services; without them (e.g. under Robolectric) cast stays off.
         */
        fun isCastApiAvailable(context: Context): Boolean =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
