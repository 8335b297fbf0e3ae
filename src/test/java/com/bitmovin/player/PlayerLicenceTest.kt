/*
 * Checks how a created player reacts to a licence it cannot get. With a key the backend does not
 * know, the player loads, reports one authentication error and destroys itself. With no key at
 * all, it reports that no key was found and destroys itself without any load call. Both tests
 * record every event through one catch-all listener, block with waitUntil until a Destroy is
 * recorded, and then assert on what was recorded.
 */
package com.bitmovin.player

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.zaldedex.trttelevizyon.screens.Screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerLicenceTest {
    @Test
    fun loadRunsUntilTheLicenceIsRefusedAndThePlayerDestroysItself() {
        // The stub backend is started before the player exists. The stream URL used below is built
        // from the api.base.url system property.
        Backend.startForApp()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val player = Player.create(context, PlayerConfig(key = "a-key-the-server-does-not-know"))
        val events = mutableListOf<Event>()
        // The listener is registered before load, so SourceAdded, the first expected event, is
        // recorded too.
        player.on(Event::class) { events += it }

        player.load(Source.create(SourceConfig(System.getProperty("api.base.url") + "stream/master.m3u8", SourceType.Hls)))
        // Blocks until a Destroy is in the list, so everything asserted below was emitted before
        // or with it.
        waitUntil("the destroy") { events.any { it is PlayerEvent.Destroy } }

        // single() fails if the refusal was reported zero times or more than once.
        val error = events.filterIsInstance<PlayerEvent.Error>().single()
        assertEquals(PlayerErrorCode.LicenseAuthenticationFailed, error.code)
        val order = events.map { it::class.simpleName }
        // Only the first four events are fixed. Between Error and the final Destroy, other events
        // may appear.
        assertEquals(listOf("SourceAdded", "Load", "Active", "Error"), order.take(4))
        assertEquals("Destroy", order.last())
        // indexOf gives -1 for a missing Inactive, and -1 lies outside the range, so this also
        // fails when no Inactive was emitted. For example, the order SourceAdded, Load, Active,
        // Error, Inactive, Destroy gives 4 in 3..5.
        assertTrue(order.indexOf("Inactive") in order.indexOf("Error")..order.indexOf("Destroy"))
        // Destroyed: a new load is ignored.
        player.load(Source.create(SourceConfig("https://example.invalid/a.m3u8", SourceType.Hls)))
        // A destroyed player neither plays nor takes a source from a later load.
        assertFalse(player.isPlaying)
        assertEquals(null, player.source)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerWithoutKeyTest {
    @Test
    fun aPlayerWithoutKeyReportsItAndDestroysItself() {
        Backend.startForApp()
        // PlayerConfig() carries no key. The error and the destroy come from creation alone, since
        // nothing is loaded.
        val player = Player.create(ApplicationProvider.getApplicationContext(), PlayerConfig())
        val events = mutableListOf<Event>()
        player.on(Event::class) { events += it }
        waitUntil("the destroy") { events.any { it is PlayerEvent.Destroy } }
        assertEquals(PlayerErrorCode.LicenseKeyNotFound, events.filterIsInstance<PlayerEvent.Error>().single().code)
    }
}
