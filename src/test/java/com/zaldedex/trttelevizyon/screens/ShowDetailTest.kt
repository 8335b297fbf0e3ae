/*
 * Opens the show detail, episode search and education screens directly with Robolectric and checks
 * what they list and which activity each tap starts. detail starts ShowDetailActivity with a path
 * and waits for its main layout. The intents taken with nextStarted are then either checked or
 * passed to start to open the next screen. Nothing here signs in, so every test runs as a guest
 * after freshApp.
 */
package com.zaldedex.trttelevizyon.screens

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.EducationDetailActivity
import com.zaldedex.trttelevizyon.MainActivity
import com.zaldedex.trttelevizyon.OnBoardingActivity
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.SearchEpisodeActivity
import com.zaldedex.trttelevizyon.ShowDetailActivity
import com.zaldedex.trttelevizyon.VideoPlayerActivity
import com.zaldedex.trttelevizyon.screens.Screens.context
import com.zaldedex.trttelevizyon.screens.Screens.freshApp
import com.zaldedex.trttelevizyon.screens.Screens.nextStarted
import com.zaldedex.trttelevizyon.screens.Screens.rows
import com.zaldedex.trttelevizyon.screens.Screens.start
import com.zaldedex.trttelevizyon.screens.Screens.startMain
import com.zaldedex.trttelevizyon.screens.Screens.tap
import com.zaldedex.trttelevizyon.screens.Screens.texts
import com.zaldedex.trttelevizyon.screens.Screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Show detail (seasons, first episode, login gate, deep-link episode), episode search, education. */
@RunWith(RobolectricTestRunner::class)
class ShowDetailTest {

    /**
     * source_path is always set and deepLink only when given; mainLayout turning visible is taken
     * as the detail having loaded.
     */
    private fun detail(path: String, deepLink: String? = null): ShowDetailActivity {
        val intent = Intent().putExtra("path", path).putExtra("source_path", "test")
        deepLink?.let { intent.putExtra("deepLink", it) }
        val activity = start(ShowDetailActivity::class.java, intent)
        waitUntil("show detail $path") { activity.findViewById<View>(R.id.mainLayout).visibility == View.VISIBLE }
        return activity
    }

    /**
     * Reads the texts of the episode rows from the list inside the season section, after rows lays
     * that list out.
     */
    private fun episodes(activity: ShowDetailActivity): List<String> =
        rows(activity.findViewById<View>(R.id.season_episode_list).findViewById(R.id.rvEpisodes)).flatMap { texts(it) }

    @Test
    fun seriesShowsSeasonsSwitchesSeasonAndSearchesEpisodes() {
        freshApp()
        val activity = detail("/diziler/ruzgarin-sesi")
        val seasons = activity.findViewById<Spinner>(R.id.spSeasons)
        // The series lists two seasons in the spinner.
        assertEquals(2, seasons.adapter.count)
        // The list opens on the first episode's season, though the second has an equal number.
        assertTrue(episodes(activity).toString(), episodes(activity).any { it.contains("Dönüş") })
        // Selecting the second season reloads the list, so the test waits for one of its episode
        // titles.
        seasons.setSelection(1)
        waitUntil("second season") { episodes(activity).any { it.contains("Liman") } }

        tap(activity.findViewById(R.id.imgSearch))
        // The search screen is opened with the very intent the detail started, so it receives the
        // same extras.
        val search = start(SearchEpisodeActivity::class.java, nextStarted("episode search"))
        // The count is read right after setText with no wait, so filtering happens on the text
        // change; a query that matches nothing empties the list and shows txtSearchResult.
        search.findViewById<EditText>(R.id.etSearch).setText("liman")
        assertEquals(1, search.findViewById<RecyclerView>(R.id.rvSearchEpisodeResult).adapter!!.itemCount)
        search.findViewById<EditText>(R.id.etSearch).setText("qqzz")
        assertEquals(0, search.findViewById<RecyclerView>(R.id.rvSearchEpisodeResult).adapter!!.itemCount)
        assertEquals(View.VISIBLE, search.findViewById<TextView>(R.id.txtSearchResult).visibility)
    }

    @Test
    fun playStartsTheFirstEpisodeOrTheLinkedOneAndGuestsMeetTheLoginGate() {
        freshApp()
        // Play on a film starts the player at the film's watch path.
        tap(detail("/filmler/son-tren").findViewById(R.id.play_button))
        var next = nextStarted("film player")
        assertEquals(VideoPlayerActivity::class.java.name, next.component!!.className)
        assertEquals("/filmler/son-tren/izle", next.getStringExtra("path"))

        // When a deepLink is given, the player starts without a tap.
        detail("/filmler/son-tren", deepLink = "/filmler/son-tren/izle")
        assertEquals("/filmler/son-tren/izle", nextStarted("film from a deep link").getStringExtra("path"))

        detail("/diziler/ruzgarin-sesi", deepLink = "/diziler/ruzgarin-sesi/2-sezon-1-bolum")
        next = nextStarted("linked episode")
        assertEquals("/diziler/ruzgarin-sesi/2-sezon-1-bolum", next.getStringExtra("path"))
        // The default of -1 tells a missing userDuration apart from the 0 that is sent.
        assertEquals(0, next.getIntExtra("userDuration", -1))

        // This show needs a login and freshApp leaves no user, so Play leads to onboarding with
        // sign-up required.
        tap(detail("/belgesel/doganin-izinde").findViewById(R.id.play_button))
        next = nextStarted("login gate")
        assertEquals(OnBoardingActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("mandatorySignUp", false))
    }

    @Test
    fun educationPageListsClassesAndTheClassSwitchesSeasons() {
        freshApp()
        // The education page is reached through a deep link into MainActivity.
        val main = startMain(Intent(Intent.ACTION_VIEW, Uri.parse("https://tvportal.example/uzaktan-egitim"))
            .setClass(context, MainActivity::class.java)).get()
        waitUntil("classes") {
            // Elvis binds tighter than >, so a missing fragment, view, list or adapter counts as 0
            // items and the wait goes on.
            main.supportFragmentManager.findFragmentByTag("Education")?.view
                ?.findViewById<RecyclerView>(R.id.rvEducation)?.adapter?.itemCount ?: 0 > 0
        }
        val page = main.supportFragmentManager.findFragmentByTag("Education")!!.requireView()
        // Tapping the first class starts its page with path sinif-1, and that page is then opened
        // from the same intent.
        tap(rows(page.findViewById(R.id.rvEducation)).first())
        val intent = nextStarted("class page")
        assertEquals("sinif-1", intent.getStringExtra("path"))
        val detail = start(EducationDetailActivity::class.java, intent)
        // This is a lambda, so each call lays the list out again and reads the current rows.
        val lessons = { rows(detail.findViewById(R.id.rvEducationDetailComponetList)).flatMap { texts(it) } }
        waitUntil("lessons of 2021") { lessons().any { it.contains("Toplama") } }
        // The 2020 tab swaps the lessons, and the test waits for a title from that year's list.
        tap(detail.findViewById(R.id.tab_season_2020))
        waitUntil("lessons of 2020") { lessons().any { it.contains("Sayılar") } }
    }
}
