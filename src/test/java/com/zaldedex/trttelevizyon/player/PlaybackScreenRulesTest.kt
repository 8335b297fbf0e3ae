/*
 * Covers two rules of the playback screen. VideoPlayerEpisodeFragment reads the season out of the
 * formatted episode text and lists only that season's episodes. PlaybackEventManager keeps a
 * duration snapshot in SharedPreferences and flushes it on the next play. The fragment is hosted
 * in a plain FragmentActivity and fed the show's videos fetched once through ApiUtils. The player
 * is a reflection Proxy that answers just the calls the manager makes.
 */
package com.zaldedex.trttelevizyon.player

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.Player
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.fragments.VideoPlayerEpisodeFragment
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.utils.PlaybackEventManager
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaybackScreenRulesTest {

    /**
     * ApiUtils needs its context before the request is made. The fragment is then added with
     * commitNow and the main looper is idled, so its view and adapters exist before the caller
     * reads them.
     */
    private fun episodeList(season: String): VideoPlayerEpisodeFragment {
        Backend.startForApp()
        ApiUtils.setContext(ApplicationProvider.getApplicationContext())
        val videos = ApiUtils.requests.getShowDetail("/diziler/ruzgarin-sesi", "").blockingGet().videos.contents
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = VideoPlayerEpisodeFragment.newInstance(videos, "Rüzgarın Sesi", season)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun episodeListParsesTheSeasonAndEpisodeText() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // "S2, B3": season 2 is selected and its episodes are listed.
        val fragment = episodeList(context.getString(R.string.episode_season_video_detail_comma, 2, 3))
        val view = fragment.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rvSeason).visibility)
        // The season picker has two entries, and season 2, the one taken from the text, has three
        // episodes.
        assertEquals(2, view.findViewById<RecyclerView>(R.id.rvSeason).adapter!!.itemCount)
        val episodes = view.findViewById<RecyclerView>(R.id.rvVideoPlayerEpisode).adapter!!
        assertEquals(3, episodes.itemCount)
        // The fragment's episodeAdapter is the very adapter shown, so updates made through the
        // fragment reach the list.
        assertTrue(fragment.episodeAdapter === episodes)
    }

    @Test
    fun episodeOnlyTextMeansSeasonZero() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Text that holds only an episode number is read as season 0.
        val fragment = episodeList(context.getString(R.string.only_episode, 3))
        // No video of the show has season 0.
        assertEquals(0, fragment.requireView().findViewById<RecyclerView>(R.id.rvVideoPlayerEpisode).adapter!!.itemCount)
    }

    @Test
    fun durationSnapshotIsKeptAndFlushedOnTheNextPlay() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Stored events are cleared first, so the reads below see only this test's snapshot.
        SharedPreferencesUtil.removePlayEvents(context)
        var time = 25.0
        // A Proxy also routes Object methods such as hashCode through this handler. Returning null
        // for a primitive return type throws on unboxing, so hashCode and every primitive the
        // manager reads get a real value.
        val player = Proxy.newProxyInstance(Player::class.java.classLoader, arrayOf(Player::class.java)) { _, method, _ ->
            when (method.name) {
                "isLive", "isMuted" -> false
                "isPlaying" -> true
                "getCurrentTime" -> time
                "hashCode" -> 1
                else -> null
            }
        } as Player

        PlaybackEventManager(context, player).sendFirebasePlayEvents(null, "test")
        // Ten seconds of virtual looper time let the manager's delayed work run. The snapshot it
        // writes holds the proxy's current time, 25.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val kept = SharedPreferencesUtil.getPlayEvents(context)!!
        assertEquals(25, (kept["playback_duration"] as Number).toInt())

        // The kept snapshot is flushed inside the next sendFirebasePlayEvents call itself: the
        // store is empty with no looper time passed, and no 40-second snapshot replaces it.
        time = 40.0
        PlaybackEventManager(context, player).sendFirebasePlayEvents(null, "test")
        assertTrue(SharedPreferencesUtil.getPlayEvents(context).isNullOrEmpty())
    }
}
