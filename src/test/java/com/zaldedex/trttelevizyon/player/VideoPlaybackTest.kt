/*
 * Opens VideoPlayerActivity with a "path" extra naming an item in Backend's catalogue and inspects
 * the PlayerUI placed as the first child of playerLayout. The tests cover the titles and episode
 * overlay of a series episode, the quality and speed sheet, an unknown path, Widevine DRM for a
 * protected film and the next-episode countdown. The player is built asynchronously, so each check
 * first waits for it with waitUntil. The licence refusal toast is the expected end of playback in
 * these runs.
 */
package com.zaldedex.trttelevizyon.player

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.drm.WidevineConfig
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.VideoPlayerActivity
import com.zaldedex.trttelevizyon.fragments.VideoPlayerEpisodeFragment
import com.zaldedex.trttelevizyon.screens.Screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VideoPlaybackTest {

    @Before
    fun startBackend() {
        // This runs before every test, because each test opens an activity that loads its video
        // through Backend.
        Backend.startForApp()
    }

    private fun open(path: String): VideoPlayerActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VideoPlayerActivity::class.java)
            .putExtra("path", path)
        // setup takes the activity through create, start and resume, so loading of the path extra
        // has begun when it returns.
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
    }

    /**
     * This is null until the player is built, and it stays null when loading fails.
     */
    private fun playerUi(activity: VideoPlayerActivity): PlayerUI? =
        activity.findViewById<ViewGroup>(R.id.playerLayout).getChildAt(0) as? PlayerUI

    @Test
    fun episodePlaysUpToTheLicenceRefusalWithTitlesAndEpisodeList() {
        val activity = open("/diziler/ruzgarin-sesi/1-sezon-2-bolum")
        waitUntil("the player") { playerUi(activity) != null }
        val ui = playerUi(activity)!!
        assertEquals("Rüzgarın Sesi", ui.findViewById<TextView>(R.id.show_title).text.toString())
        // episode_season is formatted with season 1 and episode 2, matching the 1-sezon-2-bolum
        // path.
        assertEquals(activity.getString(R.string.episode_season, 1, 2), ui.findViewById<TextView>(R.id.episode_title).text.toString())
        assertNull("clear streams get no DRM", ui.source.config.drmConfig)
        assertTrue("a show without ads schedules none", ui.player.config.advertisingConfig.schedule.isEmpty())

        // The licence server refuses; the screen shows the error as it shows its other errors.
        waitUntil("the licence refusal") { ShadowToast.getTextOfLatestToast() != null }

        // showAll becomes visible only after loading, so the test waits for isShown before
        // tapping.
        waitUntil("the episode list button") { activity.findViewById<View>(R.id.showAll).isShown }
        activity.findViewById<View>(R.id.showAll).performClick()
        waitUntil("the overlay") {
            activity.supportFragmentManager.findFragmentByTag("VideoPlayerEpisode") is VideoPlayerEpisodeFragment
        }
        val list = activity.findViewById<RecyclerView>(R.id.rvVideoPlayerEpisode)
        assertEquals("the season's episodes", 3, list.adapter!!.itemCount)
        // Its view made again (as when the screen is restored) still reads the season text.
        val overlay = activity.supportFragmentManager.findFragmentByTag("VideoPlayerEpisode")!!
        // Detaching and then attaching destroys and rebuilds the fragment's view while the
        // fragment and its arguments stay.
        activity.supportFragmentManager.beginTransaction().detach(overlay).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(overlay).commitNow()
        // "S1, B2" is season 1, episode 2. The rebuilt view must produce it from state that
        // survived.
        assertEquals("S1, B2", overlay.requireView().findViewById<TextView>(R.id.tvEpisodeInfo).text.toString())

        ui.findViewById<View>(R.id.btn_close).performClick()
        // btn_close finishes the whole activity, not just the player.
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun qualityAndSpeedSheetSetsTheSharedSpeed() {
        val activity = open("/diziler/ruzgarin-sesi/1-sezon-1-bolum")
        waitUntil("the player") { playerUi(activity) != null }
        val ui = playerUi(activity)!!
        ui.findViewById<View>(R.id.btn_settings).performClick()
        assertTrue(ui.findViewById<View>(R.id.quality_container).isShown)
        // The sheet opens at its starting values: auto quality and speed 1x.
        assertEquals(activity.getString(R.string.auto), ui.findViewById<TextView>(R.id.qualityText2).text.toString())
        assertEquals("1x", ui.findViewById<TextView>(R.id.speedText2).text.toString())

        ui.findViewById<View>(R.id.speedLay).performClick()
        val options = ui.findViewById<RecyclerView>(R.id.resolutionQualityRv)
        // The speed list holds six options. The rows exist only after the RecyclerView lays out,
        // hence the wait.
        waitUntil("the speeds") { options.childCount == 6 }
        (0 until options.childCount).map { options.getChildAt(it) as TextView }.first { it.text == "1.5x" }.performClick()
        // The chosen speed is written to App.defaultPlaybackSpeed, and picking an option closes
        // the sheet.
        assertEquals(1.5f, App.defaultPlaybackSpeed)
        assertFalse(ui.findViewById<View>(R.id.quality_container).isShown)
        // App.defaultPlaybackSpeed outlives the test. Without this reset, later players would
        // start at 1.5x, and the 1x check above would fail.
        App.defaultPlaybackSpeed = 1f
    }

    @Test
    fun unknownVideoShowsTheError() {
        val activity = open("/diziler/yok/1-sezon-1-bolum")
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() != null }
        // An unknown path shows the error toast and no player is ever added.
        assertNull(playerUi(activity))
    }

    @Test
    fun drmVideoGetsWidevineWithItsKey() {
        val activity = open("/filmler/son-tren/izle")
        waitUntil("the player") { playerUi(activity) != null }
        val drm = playerUi(activity)!!.source.config.drmConfig as WidevineConfig
        // The customdata header only has to exist and be non-empty. Its value is not checked.
        assertTrue(drm.httpHeaders!!["customdata"]!!.isNotEmpty())
    }

    @Test
    fun nextEpisodeCountdownStartsAndIsCancelled() {
        val activity = open("/diziler/ruzgarin-sesi/1-sezon-1-bolum")
        waitUntil("the player") { playerUi(activity) != null }
        val ui = playerUi(activity)!!
        // nextEpisodeVisibility is a private lambda field. It is reached by reflection to show or
        // hide the next-episode button without playing to the end.
        val field = PlayerUI::class.java.getDeclaredField("nextEpisodeVisibility").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val nextEpisodeVisibility = field.get(ui) as (Boolean) -> Unit
        val bar = activity.findViewById<android.widget.ProgressBar>(R.id.nextEpisodeProgressBar)

        nextEpisodeVisibility(true)
        // Five seconds of virtual main-looper time are enough to move the countdown's progress off
        // 0.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertNotEquals("the countdown runs", 0, bar.progress)

        // Closing cancels the countdown and resets the bar to 0. The cancel holds while the button
        // stays shown.
        activity.findViewById<View>(R.id.closeNextEpisode).performClick()
        assertEquals(0, bar.progress)
        nextEpisodeVisibility(true)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals("a cancelled countdown stays off while the button shows", 0, bar.progress)

        // Hiding and then showing again counts as a new appearance, which clears the cancel.
        nextEpisodeVisibility(false)
        nextEpisodeVisibility(true)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertNotEquals("it starts again on the next appearance", 0, bar.progress)
        assertNotNull(ui)
    }
}
