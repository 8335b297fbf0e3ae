package com.bitmovin.player

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerLicenceTest {
    @Test
    fun loadRunsUntilTheLicenceIsRefusedAndThePlayerDestroysItself() {
        Backend.startForApp()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val player = Player.create(context, PlayerConfig(key = "a-key-the-server-does-not-know"))
        val events = mutableListOf<Event>()
        player.on(Event::class) { events += it }

        player.load(Source.create(SourceConfig(System.getProperty("api.base.url") + "stream/master.m3u8", SourceType.Hls)))
        idleUntil { events.any { it is PlayerEvent.Destroy } }

        val error = events.filterIsInstance<PlayerEvent.Error>().single()
        assertEquals(PlayerErrorCode.LicenseAuthenticationFailed, error.code)
        val order = events.map { it::class.simpleName }
        assertEquals(listOf("SourceAdded", "Load", "Active", "Error"), order.take(4))
        assertEquals("Destroy", order.last())
        assertTrue(order.indexOf("Inactive") in order.indexOf("Error")..order.indexOf("Destroy"))
        // Destroyed: a new load is ignored.
        player.load(Source.create(SourceConfig("https://example.invalid/a.m3u8", SourceType.Hls)))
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
        val player = Player.create(ApplicationProvider.getApplicationContext(), PlayerConfig())
        val events = mutableListOf<Event>()
        player.on(Event::class) { events += it }
        idleUntil { events.any { it is PlayerEvent.Destroy } }
        assertEquals(PlayerErrorCode.LicenseKeyNotFound, events.filterIsInstance<PlayerEvent.Error>().single().code)
    }
}

internal fun idleUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        // Advancing the clock lets ExoPlayer's delayed work (its periodic update) run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}
