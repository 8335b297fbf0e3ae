/*
 * Runs the app's main screen: it shows a splash overlay, holds startup behind a connectivity check
 * and a version check, then loads the menu, wires the bottom navigation to swap tab fragments or
 * start activities, and routes deep links and notification extras to the matching screen. On a
 * first launch the path is onCreate, checkConnectionAndLoadMain, checkUpdateAndLoadMain, then
 * loadMain; when App.isLaunched is already set, the splash is hidden and loadMain runs at once.
 * Deep-link routing runs only from the menu response handler. Shared state lives in App
 * (isLaunched, lastTab, user, genres, categories) and in lastScreen and isSaveScreen, which let
 * onResume restore the tab shown before the live screen. Requests are collected in
 * compositeDisposable and cleared in onDestroy.
 */
package com.zaldedex.trttelevizyon

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obsalio.Obsalio
import com.zaldedex.trttelevizyon.base.BaseActivity
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.databinding.ActivityMainBinding
import com.zaldedex.trttelevizyon.enums.Category
import com.zaldedex.trttelevizyon.enums.TabPath
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.fragments.BrowseFragment
import com.zaldedex.trttelevizyon.fragments.CategoryDetailFragment
import com.zaldedex.trttelevizyon.fragments.EducationFragment
import com.zaldedex.trttelevizyon.fragments.GenreFragment
import com.zaldedex.trttelevizyon.fragments.HomepageFragment
import com.zaldedex.trttelevizyon.fragments.ProfileFragment
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.category.CategoryItem
import com.zaldedex.trttelevizyon.utils.AnimationUtil
import com.zaldedex.trttelevizyon.utils.Connectivity
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.FragmentUtil
import com.zaldedex.trttelevizyon.utils.NavigationUtil
import com.zaldedex.trttelevizyon.utils.SSOUtil
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import com.zaldedex.trttelevizyon.utils.SnackMessageUtil
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class MainActivity : BaseActivity(), ServicePageContract {

    lateinit var binding: ActivityMainBinding
    /**
     * Set only when the extras item starts LiveActivity, so that onResume reselects lastScreen
     * instead of leaving the bar on that item.
     */
    private var isSaveScreen = false
    /**
     * Id of the last bottom-navigation item that showed a fragment; it stays 0 until the first tab
     * selection.
     */
    private var lastScreen = 0
    override var compositeDisposable = CompositeDisposable()

    /**
     * Delay in milliseconds for the splash fade and for the delayed login page; it becomes 500
     * when an optional update dialog is shown.
     */
    private var SPLASH_TIME: Long = 2000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenUtil.clearStatusBar(window)
        ScreenUtil.clearLightStatusBar(window)

        ApiUtils.setContext(applicationContext)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        setLoadingBar(binding.progressLayout.progressLayout)

        Obsalio.enablePopupPresentation()

        //Request for location permission for location driven push notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The launcher is registered inside onCreate because the Activity Result API throws if
            // registration happens after the activity has started. Only a grant triggers the
            // location request; a denial does nothing.
            val locationServicePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isAllowed ->
                if (isAllowed) {
                    // Location service is allowed
                    Obsalio.requestPermissionsForLocation()
                }
            }

            locationServicePermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // App.isLaunched outlives this activity, so a recreated MainActivity skips the splash, the
        // connectivity check and the version check.
        if (App.isLaunched) {
            binding.layoutSplash.visibility = View.GONE
            loadMain()
        } else {
            checkConnectionAndLoadMain()
        }
    }

    /**
     * Routes the intent's data Uri by its segments, and the order of checks decides the target:
     * "listem", then a Category key, then "genre", then a last segment of "uzaktan-egitim", then
     * "canli", then a first segment starting with "sinif". A path that matches none of these does
     * nothing. For a Category key k, the path /k opens the category fragment, /k/s opens
     * ShowDetailActivity with "/k/s", and /k/s/e opens it with "/k/s" plus the full path; four or
     * more segments open nothing.
     */
    private fun deepLinkOperation() {
        val deepLink: Uri? = intent?.data
        val pathSegments = deepLink?.pathSegments
        val path = deepLink?.path

        pathSegments?.let { pathSet ->

            if (pathSet.isNullOrEmpty())
                return
            else {
                if (pathSet.first().equals("listem")) {
                    findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
                 } else if (isCategoryContent(pathSet.first())) {
                     when (pathSet.size) {
                         1 -> FragmentUtil.addFragment(this, R.id.controller_container, "Category", CategoryDetailFragment.newInstance(pathSet.first(), "deeplink_or_notification"), true)
                         2 -> {
                             NavigationUtil.goActivityWExtra(this, ShowDetailActivity::class.java, "path", path!!,"source_path","deeplink_or_notification" )
                         }
                         3 -> {
                            // For segments [k, s, e], subList(0, 2) joined with "/" and the "/"
                            // prefix gives "/k/s".
                            NavigationUtil.goActivityWExtraDL(this,ShowDetailActivity::class.java,"path"
                                , pathSet.subList(0, 2).joinToString(separator = "/", prefix = "/"),"source_path", "deeplink_or_notification", path!!
                            )
                         }
                     }
                 } else if (pathSet.first() == "genre") {
                     // App.lastTab is set before selecting the browse item, so the screen_view
                     // event fired by that selection reports the deep link as its source.
                     App.lastTab = "deeplink_or_notification"
                     findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_browse
                     // The genre key is taken from the last segment, and the genre fragment is
                     // added on top of the freshly selected browse tab.
                     FragmentUtil.addFragment(this, R.id.controller_container, "Genre", GenreFragment.newInstance(pathSet.last(),TabPath.BROWSE.key), true)
                 }
                  else if (pathSet.last() == "uzaktan-egitim") {
                      App.lastTab = "deeplink_or_notification"
                      goEducation()
                 } else if (pathSet.first() == "canli") {

                    // A live path whose last segment contains "trt-eba" opens the player with
                    // playerType "education"; any other live path opens the default player.
                    if (pathSet.last().contains("trt-eba")) {
                        App.lastTab = "deeplink_or_notification"
                        NavigationUtil.goActivityWExtra(this, LiveActivity::class.java, "source_path",App.lastTab,"playerType","education", path!!)
                    } else {
                        NavigationUtil.goActivityWExtra(this, LiveActivity::class.java, "source_path","deeplink_or_notification", path!!)
                    }
                 } else if (pathSet.first().startsWith("sinif")) {
                    App.lastTab = "deeplink_or_notification"
                    NavigationUtil.goActivityWExtraDL(this, EducationDetailActivity::class.java, "path",pathSet.first(), "source_path", App.lastTab, path!!)
                 }
            }
        }
    }

    /**
     * Linear scan over the Category enum that returns true on the first exact, case-sensitive key
     * match.
     */
    private fun isCategoryContent(data: String): Boolean {
        for (category in Category.values())
            if (category.key == data)
                return true

        return false
    }

    /**
     * Matches against App.genres, which the menu response in loadMain sets.
     */
    private fun isGenreContent(data: String): Boolean {
        return App.genres.any {
            data == it.key
        }
    }

    /**
     * Errors are swallowed here. Only a successful response sets the user ID in preferences,
     * analytics, Sentry, Obsalio and App.user.
     */
    private fun getUser(session: String) {

        // The loading bar is shown while the request runs. A null response changes nothing, and
        // neither does an error.
        performOnBackOutOnMain(ApiUtils.requests.getUser(session), App.scheduler)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({ res ->
                res?.let {
                    SharedPreferencesUtil.setUserID(this, it.id)
                    App.mFirebaseAnalytics?.setUserId(it.id)
                    App.sentryUtil.setTag("userID",it.id)
                    App.setObsalioUser(it)
                    App.user = it
                }
            }, {
                // errors are ignored here
            }).addTo(compositeDisposable)
    }

    /**
     * Each snackbar retry checks connectivity again, with no limit on the number of retries.
     */
    private fun checkConnectionAndLoadMain() {
        if (Connectivity.isConnected(this)) {
            checkUpdateAndLoadMain()
        } else {
            SnackMessageUtil.showErrorMessage(this, "İnternet bağlantınızı kontrol edin") {
                checkConnectionAndLoadMain()
            }
        }
    }

    /**
     * There are three outcomes. With a forced update, every way out of the dialog finishes the
     * activity. With an optional update, continuing or cancelling runs loadMain, while choosing
     * update opens the store URL and finishes. With no update, the user is fetched if missing and
     * loadMain runs. On a request error only a toast is shown and loadMain is not reached.
     */
    private fun checkUpdateAndLoadMain() {
        performOnBackOutOnMain(ApiUtils.requests.getVersionInfo(), App.scheduler).subscribe({
            it?.let { v ->
                val url = v.android.url
                if (v.isThereAnUpdate()) {
                    if (v.android.isForceUpdate()) {
                        AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                            .setTitle(R.string.app_name)
                            .setMessage(v.android.message)
                            .setPositiveButton(R.string.update) { _, _ ->
                                NavigationUtil.openExternalUrl(this, url)
                                finish()
                            }
                            .setNegativeButton(R.string.quit) { _, _ ->
                                finish()
                            }
                            .setOnCancelListener {
                                finish()
                            }
                            .setIcon(R.mipmap.ic_launcher)
                            .show()

                    } else {
                        AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                                .setTitle(R.string.app_name)
                                .setMessage(v.android.message)
                                .setPositiveButton(R.string.continue_main) { _, _ ->
                                    loadMain()
                                }
                                .setNegativeButton(R.string.update) { _, _ ->
                                    NavigationUtil.openExternalUrl(this, url)
                                    finish()
                                }
                                .setOnCancelListener {
                                    loadMain()
                                }
                                .setIcon(R.mipmap.ic_launcher)
                                .show()
                        // This runs after show(); loadMain only runs later from the dialog
                        // callbacks, so it sees 500.
                        SPLASH_TIME = 500
                    }
                } else {
                    if (App.user == null) {
                        // getUser is not awaited, so loadMain proceeds while the user request is
                        // still in flight.
                        getUser(SharedPreferencesUtil.getUserToken(this)!!)
                    }
                    loadMain()
                }

            }

        }, {
            handleError(it)
        }).addTo(compositeDisposable)

    }

    private fun loadMain() {
        // The splash fade and the launched flag happen once per process; loadMain calls after that
        // skip them.
        if (!App.isLaunched) {
            AnimationUtil.animFadeOut(binding.layoutSplash, AnimationUtil.ANIM_TIME_MIDDLE, SPLASH_TIME)
            App.isLaunched = true
        }

        FAUtils.event("app_started")

        // A found AppsFlyer deep link value is written into intent.data, where deepLinkOperation
        // reads it once the menu response arrives.
        AppsFlyerLib.getInstance().subscribeForDeepLink { it ->
            when (it.status) {
                    DeepLinkResult.Status.FOUND -> {
                        val deepLinkValue = it.deepLink?.deepLinkValue
                        if (deepLinkValue != null) {
                            this.intent.data = Uri.parse(it.deepLink.deepLinkValue)
                        }
                    }
                    else -> {}
                }
        }

        performOnBackOutOnMain(ApiUtils.requests.getMenu(), App.scheduler)
            .subscribe({
                it?.let {

                    App.genres = it.menu.genres
                    // The categories from the menu are kept, plus at most one existing "education"
                    // entry. For example, a menu with [a, b] and App.categories holding
                    // [education] gives [a, b, education].
                    App.categories = (it.menu.categories + App.categories.filter { c -> c.key == "education" }.take(1)).toMutableList()

                    deepLinkOperation()
                }
            }, {
                handleError(it)
            }).addTo(compositeDisposable)

        val educationModel = CategoryItem("education", "Uzaktan Eğitim", R.drawable.eba_cat_img)
        // The entry is appended here, outside the response handler, and that handler keeps a
        // single education entry from App.categories when it replaces the list.
        App.categories.add(educationModel)

        // On a first run the login page opens after SPLASH_TIME. On a later run it opens only when
        // checkUpdateVersion is true and no user token is stored.
        val isFirstRun = SharedPreferencesUtil.isFirstRun(this)
        if (isFirstRun) {
            Handler().postDelayed({
                SSOUtil.goLoginPage(this, TabPath.HOME.key, App.lastTab)
            }, SPLASH_TIME)
        }

        if (!isFirstRun && SharedPreferencesUtil.checkUpdateVersion(this)) {
            val token = SharedPreferencesUtil.getUserToken(this)
            if (token.isNullOrEmpty()) {
                Handler().postDelayed({
                    SSOUtil.goLoginPage(this, TabPath.HOME.key, App.lastTab)
                }, SPLASH_TIME)
            }
        }

        // The home, browse and profile items clear the fragment history, show their fragment and
        // record lastScreen and App.lastTab. The extras item only starts LiveActivity and sets
        // isSaveScreen. Selecting home while the home fragment exists scrolls it to the top
        // instead of recreating it. Returning true keeps the item shown as selected.
        findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnNavigationItemSelectedListener {

            when (it.itemId) {
                R.id.navigation_home -> {
                    // The event is logged with the previous App.lastTab as its source before that
                    // value is overwritten below; browse and profile work the same way.
                    FAUtils.event("screen_view_trt", "path", TabPath.HOME.key, "source_path", App.lastTab)
                    if (!checkHomeFragment()) {
                        FragmentUtil.clearHistoryAndAddFragment(this, R.id.controller_container, "Home", HomepageFragment())
                    } else {
                        (getHomeFragment() as HomepageFragment).scrollToTop()
                    }
                    lastScreen = R.id.navigation_home
                    App.lastTab = TabPath.HOME.key
                    isSaveScreen = false
                }
                R.id.navigation_browse -> {
                    FAUtils.event("screen_view_trt", "path", TabPath.BROWSE.key, "source_path", App.lastTab)
                    FragmentUtil.clearHistoryAndAddFragment(this, R.id.controller_container, "Browse", BrowseFragment())
                    lastScreen = R.id.navigation_browse
                    App.lastTab = TabPath.BROWSE.key
                    isSaveScreen = false
                }
                R.id.navigation_extras -> {
                    isSaveScreen = true
                    NavigationUtil.goActivityWExtra(this, LiveActivity::class.java, "source_path",App.lastTab )
                }
                R.id.navigation_profile -> {
                    FragmentUtil.clearHistoryAndAddFragment(this, R.id.controller_container, "Profile", ProfileFragment.newInstance(App.lastTab))
                    lastScreen = R.id.navigation_profile
                    App.lastTab = TabPath.PROFILE.key
                    isSaveScreen = false
                }
            }
            true
        }
        // Setting the selection from code fires the listener above, which loads the home fragment.
        findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_home

        // Notification extras are handled 500 ms later, after the home fragment has been added.
        Handler().postDelayed({
            processNotifications(intent?.extras)
        }, 500)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the new intent's extras are handled. setIntent is not called, so deepLinkOperation
        // and later getIntent calls still see the original intent.
        processNotifications(intent?.extras)
    }

    /**
     * Dispatches on the "action" string. If both showPath and videoPath are present for "detail",
     * only showPath is used. A missing payload key or an unknown action opens nothing.
     */
    private fun processNotifications(extras: Bundle?) {
        extras?.let {
            if (!it.containsKey("action")) {
                return
            }

            when (it.getString("action")!!) {
                "livestream" -> {
                    it.getString("channelUrl")?.let { channelUrl ->
                        NavigationUtil.goActivityWExtra(this, LiveActivity::class.java, "url", channelUrl,"source_path", "bildirim")
                    }

                }
                "detail" -> {
                   if(it.containsKey("showPath")) {
                       it.getString("showPath")?.let { showPath ->
                           NavigationUtil.goActivityWExtra(this, ShowDetailActivity::class.java, "path", showPath,"source_path", "bildirim")
                       }
                   } else if(it.containsKey("videoPath")) {
                       it.getString("videoPath")?.let { videoPath ->
                           NavigationUtil.goActivityWExtra(this, VideoPlayerActivity::class.java, "path", videoPath,"source_path", "bildirim")
                       }
                   }
                }
                "category" -> {
                    it.getString("categoryKey")?.let { categoryPath ->
                        FragmentUtil.addFragment(this, R.id.controller_container, "Category",
                            CategoryDetailFragment.newInstance(categoryPath,"bildirim"), true)
                    }
                }
                "genre" -> {
                    it.getString("genreKey")?.let { genrePath ->
                        FragmentUtil.addFragment(this, R.id.controller_container, "Genre",
                            GenreFragment.newInstance(genrePath,"bildirim"), true)
                    }
                }
            }

            // The given bundle is emptied after any action, whether or not it matched.
            it.clear()
        }
    }

    /**
     * Defaults are set from XML and a fetch-and-activate is started; neither task is awaited, and
     * both results are ignored.
     */
    private fun initFirebaseRemoteConfig() {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        mFirebaseRemoteConfig.fetchAndActivate()
    }

    /**
     * Gets the installation auth token without forcing a refresh, and only logs either the token
     * or the failure.
     */
    private fun getFirebaseRemoteConfigToken() {
        FirebaseInstallations.getInstance().getToken(false).addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Timber.tag("RemoteConfig").e("Unable to get Installation auth token")
                return@OnCompleteListener
            }
            Timber.tag("RemoteConfig").d("Installation auth token: %s", task.result?.token)
        })
    }

    override fun onResume() {
        super.onResume()
        // This is the point where the flag set by the extras item restores the tab that was active
        // before LiveActivity opened.
        if (isSaveScreen) {
            isSaveScreen = false
            findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = lastScreen
        }
    }

    /**
     * With a single back-stack entry, back on home finishes the activity and exits the process,
     * while back on any other tab switches to home. With more entries the default pop applies.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            if (checkHomeFragment()) {
                finish()
                System.exit(0)
            } else {
                findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_home
                lastScreen = R.id.navigation_home
                App.lastTab = TabPath.HOME.key
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Clears the fragment history for education and updates App.lastTab, but leaves lastScreen and
     * the bottom-bar selection unchanged.
     */
    fun goEducation() {
        FragmentUtil.clearHistoryAndAddFragment(this,R.id.controller_container, "Education", EducationFragment())
        App.lastTab = TabPath.EDUCATION.key
    }

    private fun checkHomeFragment() : Boolean {
        return getHomeFragment() is HomepageFragment
    }

    private fun getHomeFragment() : Fragment? {
        return supportFragmentManager.findFragmentByTag("Home")
    }

    override fun onDestroy() {
        // The event is logged before super.onDestroy runs, and the subscriptions are cleared after
        // it.
        FAUtils.event("app_terminated")
        super.onDestroy()
        clearDisposable(compositeDisposable)
    }

    override fun clearDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.clear()
    }

    /**
     * Every request error here becomes a short toast showing the throwable's localized message.
     */
    override fun handleError(error: Throwable) {
        Toast.makeText(this, error.localizedMessage, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded to whichever fragment currently occupies controller_container.
        val fragment = this.supportFragmentManager.findFragmentById(R.id.controller_container)
        fragment!!.onActivityResult(requestCode, resultCode, data)
    }

}
