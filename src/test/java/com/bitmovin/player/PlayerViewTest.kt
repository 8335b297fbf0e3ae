/*
 * Checks how PlayerView builds its children from the player's style config. Without UI it shows
 * only the video surface. With UI it also adds a WebView carrying a JavaScript bridge named
 * "Android", and that WebView is removed on destroy. The player is wrapped in a recorder that
 * delegates everything except setSurface, which shows the holder the view hands over. A last test
 * checks that cast stays unavailable when Play Services are absent.
 */
package com.bitmovin.player

import android.view.SurfaceHolder
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.casting.BitmovinCastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerViewTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /** The created player, recording the surface holder it is given. */
    private class SurfaceRecorder(player: Player) : Player by player {
        // Null until the view hands over its surface, and null again after the view sets no
        // surface.
        var holder: SurfaceHolder? = null
        override fun setSurface(surfaceHolder: SurfaceHolder?) {
            holder = surfaceHolder
        }
    }

    /**
     * The UI flag in the style config is the only setting that differs between the tests.
     */
    private fun player(uiEnabled: Boolean) =
        SurfaceRecorder(Player.create(context, PlayerConfig().apply { styleConfig = StyleConfig(isUiEnabled = uiEnabled) }))

    /**
     * Only direct children are counted, so a WebView nested deeper would not be found.
     */
    private fun webViews(view: ViewGroup): List<WebView> =
        (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<WebView>()

    @Test
    fun withoutUiTheViewOnlyShowsTheVideoSurface() {
        val player = player(uiEnabled = false)
        val view = PlayerView(context, player)
        assertTrue(webViews(view).isEmpty())
        // assertSame requires the very holder of the view's surface, not an equal one.
        assertSame(view.surface.holder, player.holder)
    }

    @Test
    fun withUiTheWebViewGetsTheAndroidBridge() {
        val player = player(uiEnabled = true)
        val view = PlayerView(context, player)
        val webView = webViews(view).single()
        assertEquals("PlayerJsBridge", shadowOf(webView).getJavascriptInterface("Android")!!.javaClass.simpleName)
        // Destroying the view removes the WebView and passes a null holder to the player.
        view.onDestroy()
        assertTrue(webViews(view).isEmpty())
        assertNull(player.holder)
    }

    @Test
    fun castStaysOffWithoutPlayServices() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Even with a real activity as context, the cast manager stays uninitialised.
        BitmovinCastManager.getInstance().updateContext(activity)
        assertFalse(BitmovinCastManager.isInitialized())
        assertFalse(BitmovinCastManager.getInstance().isCastAvailable())
        // A player created from a context alone also reports no cast.
        assertFalse(Player.create(context).isCastAvailable)
    }
}
