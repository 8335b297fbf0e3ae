/*
 * Drives MainActivity under Robolectric against the backend that freshApp resets, checking the
 * home rows, the update dialog, deep-link and notification routing, and back navigation. Each test
 * or step starts from freshApp, starts the activity with startMain, then polls with waitUntil
 * because requests finish off the main thread. Routing that stays inside MainActivity is checked
 * by the fragment under a tag. Routing that leaves it is checked with nextStarted, which pops
 * started intents one by one, so the order of starts and checks within a test matters.
 */
package com.zaldedex.trttelevizyon.screens

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.zaldedex.trttelevizyon.EducationDetailActivity
import com.zaldedex.trttelevizyon.LiveActivity
import com.zaldedex.trttelevizyon.MainActivity
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.ShowDetailActivity
import com.zaldedex.trttelevizyon.VideoPlayerActivity
import com.zaldedex.trttelevizyon.adapter.HomepageListAdapter
import com.zaldedex.trttelevizyon.fragments.BrowseFragment
import com.zaldedex.trttelevizyon.fragments.CategoryDetailFragment
import com.zaldedex.trttelevizyon.fragments.EducationFragment
import com.zaldedex.trttelevizyon.fragments.GenreFragment
import com.zaldedex.trttelevizyon.fragments.HomepageFragment
import com.zaldedex.trttelevizyon.fragments.ProfileFragment
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.screens.Screens.context
import com.zaldedex.trttelevizyon.screens.Screens.freshApp
import com.zaldedex.trttelevizyon.screens.Screens.nextStarted
import com.zaldedex.trttelevizyon.screens.Screens.startMain
import com.zaldedex.trttelevizyon.screens.Screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.backend.Backend
import java.time.Duration

/** Start, update gate, tabs and back, deep links, notifications, home rows. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Returns the view type of every item of the home list's adapter, in order; requireView throws
     * while the Home fragment has no view, so callers check for the view first.
     */
    private fun homeTypes(main: MainActivity): List<Int> {
        val home = main.supportFragmentManager.findFragmentByTag("Home") as HomepageFragment
        val rv = home.requireView().findViewById<RecyclerView>(R.id.rvHomepage)
        val adapter = rv.adapter as HomepageListAdapter
        return (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
    }

    @Test
    fun startFillsTheHomeRowsAndContinueWatchingForASignedInUser() {
        freshApp()
        val controller = startMain()
        var main = controller.get()
        // The view check comes first and && short-circuits, so homeTypes runs only once the
        // fragment view exists; an empty list means the rows have not loaded yet.
        waitUntil("home rows") { main.supportFragmentManager.findFragmentByTag("Home")?.view != null && homeTypes(main).isNotEmpty() }
        // carousel, headline, recommendation, latest, featured and the two genre rows of the catalog
        assertEquals(listOf(7, 1, 2, 3, 5, 4, 4), homeTypes(main))
        val home = main.supportFragmentManager.findFragmentByTag("Home")!!.requireView()
        // rows lays the list out at 720 by 4000 so its row views exist, and the text of every
        // TextView in them is gathered for the title check.
        val shown = Screens.rows(home.findViewById(R.id.rvHomepage)).flatMap { Screens.texts(it) }
        assertTrue(shown.toString(), "Öne Çıkanlar" in shown)
        // The carousel advances every 5 s, after a pause and resume too.
        controller.pause().resume()
        val carousel = home.findViewById<ViewPager>(R.id.vpCarousel)
        // The page before the wait; idleFor moves the looper clock by exactly 5 s, so exactly one
        // step of the carousel is expected.
        val page = carousel.currentItem
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(page + 1, carousel.currentItem)

        // signIn also saves the token in preferences, so the next start loads the home page as
        // this user.
        val token = Screens.signIn()
        // The test relies on this heartbeat, sent with the signed-in token, to give the user
        // something in progress, which is what brings the continue-watching row of type 6.
        ApiUtils.requests.heartbeat(token, "1010101", "300", "playing").blockingGet()
        // Only the launch flag is cleared, not the whole app as in freshApp, so the backend keeps
        // the session and the heartbeat for the second start.
        com.zaldedex.trttelevizyon.App.isLaunched = false
        main = startMain().get()
        waitUntil("continue watching row") { main.supportFragmentManager.findFragmentByTag("Home")?.view != null && 6 in homeTypes(main) }
        // The new row sits second, right after the carousel.
        assertEquals(6, homeTypes(main)[1])
    }

    /**
     * Edits the backend's private catalog JSON in place through reflection, setting the Android
     * versionCode and the forceUpdate flag; it must run on the backend freshApp returns, after its
     * reset and before startMain.
     */
    private fun setVersion(backend: Backend, force: Boolean) {
        val field = Backend::class.java.getDeclaredField("catalog").apply { isAccessible = true }
        val android = (field.get(backend) as JsonObject).getAsJsonObject("version").getAsJsonObject("android")
        android.addProperty("versionCode", 92)
        android.addProperty("forceUpdate", force)
    }

    /**
     * Waits until Robolectric records a showing AlertDialog and returns the latest one; a dialog
     * that was shown and then dismissed does not end the wait.
     */
    private fun updateDialog(): AlertDialog {
        waitUntil("update dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    @Test
    fun forcedUpdateFinishesAndOptionalUpdateCanContinue() {
        setVersion(freshApp(), force = true)
        val forced = startMain().get()
        // With forceUpdate true the positive button ends the activity, and the Home fragment is
        // never added.
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("finish after the update choice") { forced.isFinishing }
        assertTrue(forced.supportFragmentManager.findFragmentByTag("Home") == null)
        setVersion(freshApp(), force = false)
        val main = startMain().get()
        // With forceUpdate false the same button lets the start carry on to the home page without
        // finishing.
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("home after continue") { main.supportFragmentManager.findFragmentByTag("Home") != null }
        assertTrue(!main.isFinishing)
    }

    private fun deepLink(path: String): MainActivity {
        freshApp()
        // Only the path varies between links; setClass makes the VIEW intent start MainActivity
        // directly.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://tvportal.example$path")).setClass(context, MainActivity::class.java)
        return startMain(intent).get()
    }

    @Test
    fun deepLinksRouteByTheirFirstSegment() {
        // Links that stay in MainActivity are checked by the fragment they add under its tag.
        var main = deepLink("/listem")
        waitUntil("profile tab") { main.supportFragmentManager.findFragmentByTag("Profile") is ProfileFragment }

        main = deepLink("/cocuk")
        waitUntil("category page") { main.supportFragmentManager.findFragmentByTag("Category") is CategoryDetailFragment }

        // Links that leave MainActivity are checked through nextStarted, which takes the started
        // intents in order.
        deepLink("/diziler/ruzgarin-sesi")
        var next = nextStarted("show detail")
        assertEquals(ShowDetailActivity::class.java.name, next.component!!.className)
        assertEquals("/diziler/ruzgarin-sesi", next.getStringExtra("path"))

        deepLink("/filmler/son-tren/izle")
        next = nextStarted("show detail of the film")
        // A watch link opens the show detail at its first two segments and passes the full link on
        // as deepLink.
        assertEquals("/filmler/son-tren", next.getStringExtra("path"))
        assertEquals("/filmler/son-tren/izle", next.getStringExtra("deepLink"))

        main = deepLink("/genre/dram")
        waitUntil("genre page") { main.supportFragmentManager.findFragmentByTag("Genre") is GenreFragment }

        main = deepLink("/uzaktan-egitim")
        waitUntil("education page") { main.supportFragmentManager.findFragmentByTag("Education") is EducationFragment }
        // Draining every started intent checks that the education page was not started as an
        // activity, and it also empties the queue, so the next nextStarted sees only what the live
        // link starts.
        val started = generateSequence { shadowOf(main.application).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == EducationFragment::class.java.name })

        deepLink("/canli/kanal-bir")
        assertEquals(LiveActivity::class.java.name, nextStarted("live").component!!.className)
        // This channel slug is told apart from other live links by the playerType extra.
        deepLink("/canli/trt-eba-tv")
        assertEquals("education", nextStarted("education live").getStringExtra("playerType"))

        // A class link reaches EducationDetailActivity, with its path passed without the leading
        // slash.
        deepLink("/sinif-1")
        next = nextStarted("education class")
        assertEquals(EducationDetailActivity::class.java.name, next.component!!.className)
        assertEquals("sinif-1", next.getStringExtra("path"))
    }

    /**
     * Builds a launch intent that carries the pairs as string extras on a fresh app, the way a
     * notification tap hands them over.
     */
    private fun notification(vararg extras: Pair<String, String>): MainActivity {
        freshApp()
        val intent = Intent(context, MainActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return startMain(intent).get()
    }

    @Test
    fun notificationsRouteByTheirAction() {
        // A livestream action opens LiveActivity straight away and sets the source_path it came
        // from.
        notification("action" to "livestream", "channelUrl" to "https://live.example/kanal-bir.m3u8")
        var next = nextStarted("live")
        assertEquals(LiveActivity::class.java.name, next.component!!.className)
        assertEquals("bildirim", next.getStringExtra("source_path"))

        // A detail action goes to the show detail when it carries showPath, and straight to the
        // player when it carries videoPath.
        notification("action" to "detail", "showPath" to "/belgesel/doganin-izinde")
        next = nextStarted("show detail")
        assertEquals(ShowDetailActivity::class.java.name, next.component!!.className)

        notification("action" to "detail", "videoPath" to "/filmler/son-tren/izle")
        assertEquals(VideoPlayerActivity::class.java.name, nextStarted("player").component!!.className)

        // The category and genre actions stay in MainActivity and are checked by fragment tag.
        var main = notification("action" to "category", "categoryKey" to "belgesel")
        waitUntil("category page") { main.supportFragmentManager.findFragmentByTag("Category") is CategoryDetailFragment }

        main = notification("action" to "genre", "genreKey" to "komedi")
        waitUntil("genre page") { main.supportFragmentManager.findFragmentByTag("Genre") is GenreFragment }
    }

    @Test
    fun backOnAnotherTabGoesHomeAndBackOnHomeFinishes() {
        freshApp()
        val controller = startMain()
        val main = controller.get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        waitUntil("home") { main.supportFragmentManager.findFragmentByTag("Home") != null }
        // Setting selectedItemId runs the navigation listener just as a tap would.
        nav.selectedItemId = R.id.navigation_browse
        waitUntil("browse") { main.supportFragmentManager.findFragmentByTag("Browse") is BrowseFragment }
        // Back on another tab swaps Home back in and reselects the home item.
        main.onBackPressed()
        waitUntil("home again") { main.supportFragmentManager.findFragmentByTag("Home") is HomepageFragment }
        assertEquals(R.id.navigation_home, nav.selectedItemId)

        // Back on home ends the process (System.exit); the exit is stopped here to see it asked for.
        val exited = NoExit.run { main.onBackPressed() }
        // NoExit returns null when no exit was asked for, so the equality also checks that exit
        // was called, and with status 0.
        assertTrue(main.isFinishing)
        assertEquals(0, exited)
    }
}
