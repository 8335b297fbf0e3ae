/*
 * Drives LiveActivity from its first player to a channel switch. The test keeps the first PlayerUI
 * found in playerLayout and opens the channel list from its controls. It then picks another TV row
 * and checks that a different PlayerUI takes its place and that the old one is detached.
 * LiveActivity.selectedItem is static and outlives a test, which is why it is cleared before the
 * activity starts.
 */
package com.zaldedex.trttelevizyon.player

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.LiveActivity
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.fragments.ChannelsFragment
import com.zaldedex.trttelevizyon.screens.Screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class LivePlaybackTest {

    @Test
    fun liveTvListsTheCatalogChannelsAndSwitchingReloads() {
        Backend.startForApp()
        // This keeps a selection left by another test from deciding which channel starts. With no
        // selection, the activity itself settles on "TRT 1", as asserted below.
        LiveActivity.selectedItem = null
        val activity = Robolectric.buildActivity(LiveActivity::class.java).setup().get()
        // The first child is read again on each call because a channel switch swaps in a new
        // player view instead of updating the old one.
        fun playerUi() = activity.findViewById<ViewGroup>(R.id.playerLayout).getChildAt(0) as? PlayerUI
        waitUntil("the live player") { playerUi() != null }
        val first = playerUi()!!
        assertEquals("TRT 1", LiveActivity.selectedItem!!.title)
        // The licence refusal arrives as a toast. The channel button is tapped only after that.
        waitUntil("the licence refusal") { ShadowToast.getTextOfLatestToast() != null }

        first.findViewById<View>(R.id.controller_channels).performClick()
        waitUntil("the channel list") {
            activity.supportFragmentManager.findFragmentByTag("Channel") is ChannelsFragment
        }
        val tv = activity.findViewById<RecyclerView>(R.id.rvTvChannels)
        val radio = activity.findViewById<RecyclerView>(R.id.rvRadioChannels)
        // Backend's catalogue gives three TV channels and one radio channel.
        assertEquals(3, tv.adapter!!.itemCount)
        assertEquals(1, radio.adapter!!.itemCount)

        waitUntil("the rows") { tv.childCount > 1 }
        // Row 1 is a channel other than the current one, so tapping it must build a new player.
        tv.getChildAt(1).performClick()
        waitUntil("the new player") { playerUi() != null && playerUi() !== first }
        assertNotSame(first, playerUi())
        assertEquals("TRT ÇOCUK", LiveActivity.selectedItem!!.title)
        // A null parent shows that the old PlayerUI was removed from playerLayout and not just
        // hidden.
        assertTrue(first.parent == null)
    }
}
