/*
 * Exercises the player component around a real ExoPlayer under Robolectric. Each test builds a
 * fresh PlayerComponent and records every emitted Event for later assertions. Player-level tests
 * check that commands reach ExoPlayer and come back as events. Session-level tests go through
 * session(), which opens a one-source playlist directly. Network tests serve HLS text from a
 * MockWebServer and use waitUntil for results that arrive asynchronously.
 */
package com.bitmovin.player

import android.app.Application
import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.exception.EmptyPlaylistException
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.drm2.DrmSessionManagerProvider
import com.bitmovin.player.injection.PlayerComponent
import com.bitmovin.player.playback.LoadedSource
import com.bitmovin.player.playback.PlayerApi
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.zaldedex.trttelevizyon.screens.Screens.waitUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import stubs.backend.Backend
import java.io.File

/**
 * Rules of the playback path, on a real ExoPlayer. Tests through the Player run before the main
 * looper is idled, so the licence refusal (handled on the main looper) comes after them; tests
 * that need ExoPlayer to work drive a loaded playlist's session without a Player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerCoreRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var component: PlayerComponent
    /**
     * This list is filled by the listener registered in setUp. JUnit makes a new instance for each
     * test, so every test starts with an empty list.
     */
    private val events = mutableListOf<Event>()

    @Before
    fun setUp() {
        Backend.startForApp()
        component = PlayerComponent(context, PlayerConfig(key = "a-key-the-server-does-not-know"))
        // The tests find PlayerEvent and other subtypes in events, so a listener on the base Event
        // class hears all of them.
        component.eventEmitter.on(Event::class) { events += it }
    }

    @After
    fun tearDown() = component.exoPlayer.release()

    /**
     * The reserved .invalid domain never resolves, so tests using the default only need a loaded
     * source and never receive media.
     */
    private fun hls(url: String = "https://example.invalid/master.m3u8") = Source.create(SourceConfig(url, SourceType.Hls))

    /**
     * Opens a session without the Player: a handler for a one-source playlist, its registry
     * initialized with that handler, then its PlayerApi.
     */
    private fun session(source: Source): PlayerApi =
        component.playbackHandlerFactory().create(PlaylistConfig(listOf(source))).let {
            it.registry().initialize(it)
            it.playerApi()
        }

    @Test
    fun playAndPauseSetPlayWhenReadyAndComeBackAsEvents() {
        val player = component.player
        player.load(hls())
        player.play()
        // Asserted right after play() with no looper idled, so play() must set playWhenReady
        // synchronously.
        assertTrue(component.exoPlayer.playWhenReady)
        assertTrue(player.isPlaying)
        player.pause()
        assertFalse(component.exoPlayer.playWhenReady)
        assertTrue(player.isPaused)
        // Only Play and Paused are kept, in emission order; the simple class names give ["Play",
        // "Paused"].
        assertEquals(listOf("Play", "Paused"), events.filter { it is PlayerEvent.Play || it is PlayerEvent.Paused }.map { it::class.simpleName })
    }

    @Test
    fun seekBelowZeroIsClampedToTheStart() {
        val player = component.player
        player.load(hls())
        player.seek(-5.0)
        // A seek to -5.0 s must come back as exactly 0.0 (the delta is 0.0), with ExoPlayer at 0
        // ms.
        assertEquals(0.0, events.filterIsInstance<PlayerEvent.Seek>().single().to.time, 0.0)
        assertEquals(0L, component.exoPlayer.currentPosition)
    }

    @Test
    fun volumeAndMuteReachExoPlayer() {
        val player = component.player
        player.volume = 40
        // Volume 40 maps to ExoPlayer's float scale as 40 / 100 = 0.4.
        assertEquals(0.4f, component.exoPlayer.volume, 0.001f)
        player.mute()
        assertEquals(0f, component.exoPlayer.volume)
        assertTrue(player.isMuted)
        player.unmute()
        // After mute set ExoPlayer to 0, unmute restores 0.4, so the player must keep the volume
        // from before the mute.
        assertEquals(0.4f, component.exoPlayer.volume, 0.001f)
        assertEquals(listOf("Muted", "Unmuted"), events.filter { it is PlayerEvent.Muted || it is PlayerEvent.Unmuted }.map { it::class.simpleName })
    }

    @Test
    fun playbackSpeedIgnoresNonPositiveValues() {
        val player = component.player
        player.load(hls())
        player.playbackSpeed = 2f
        player.playbackSpeed = 0f
        // 2f is applied and the later 0f is ignored, so ExoPlayer and the player both stay at 2f.
        assertEquals(2f, component.exoPlayer.playbackParameters.speed)
        assertEquals(2f, player.playbackSpeed)
    }

    @Test
    fun anEmptyPlaylistIsRefused() {
        // The exception is thrown synchronously, inside the lambda passed to assertThrows.
        assertThrows(EmptyPlaylistException::class.java) { component.player.load(PlaylistConfig(emptyList())) }
    }

    @Test
    fun timeShiftOnLiveStaysInsideTheWindow() {
        val server = MockWebServer()
        // Every .m3u8 request gets the same live playlist and every segment gets a 404; only the
        // playlist's window matters here.
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) =
                if (request.path!!.endsWith(".m3u8")) MockResponse().setBody(LIVE_PLAYLIST) else MockResponse().setResponseCode(404)
        }
        server.start()
        try {
            val session = session(hls(server.url("/live.m3u8").toString()))
            // The live flag appears only after the playlist has been fetched over the network.
            waitUntil("the live session") { session.isLive() }
            // LIVE_PLAYLIST's ten 6 s segments make a 60 s window, so maxTimeShift must be -60.0.
            val windowSeconds = component.exoPlayer.duration / 1000.0
            assertEquals(-windowSeconds, session.maxTimeShift, 0.001)

            // -1000 lies past the window and is clamped to its start, reported as target 0.0. -10
            // is reported as 60 - 10 = 50, counted from the window start.
            session.timeShift(-1000.0)
            session.timeShift(-10.0)

            val targets = events.filterIsInstance<PlayerEvent.TimeShift>().map { it.target }
            assertEquals(listOf(0.0, windowSeconds - 10.0), targets)
            // Each time shift, the clamped one included, finishes with exactly one TimeShifted.
            assertEquals(2, events.count { it is PlayerEvent.TimeShifted })
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun anExoPlayerSourceErrorBecomesASourceErrorOfThatSource() {
        // ExoPlayer's extractors do not recognise plain text as media, so loading this file fails.
        val file = File.createTempFile("broken", ".mp4").apply { writeText("this is not a media file") }
        val source = Source.create(SourceConfig(file.toURI().toString(), SourceType.Progressive))
        val errors = mutableListOf<SourceEvent.Error>()
        (source as LoadedSource).on(SourceEvent.Error::class) { errors += it }
        session(source)
        waitUntil("the error") { errors.isNotEmpty() }
        assertEquals(SourceErrorCode.General, errors.first().code)
    }

    @Test
    fun anUnexpectedExoPlayerErrorBecomesAGeneralPlayerError() {
        // A session is opened first; the failing source then replaces its media directly on
        // ExoPlayer, bypassing the Source API.
        session(hls())
        val failing = object : BaseMediaSource() {
            override fun getMediaItem() = MediaItem.fromUri("https://example.invalid/failing")
            // An exception thrown while preparing is not a load error of any source; ExoPlayer
            // reports it as an unexpected playback error.
            override fun prepareSourceInternal(mediaTransferListener: TransferListener?) = throw IllegalStateException("broken source")
            override fun maybeThrowSourceInfoRefreshError() = Unit
            override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long) = throw UnsupportedOperationException()
            override fun releasePeriod(mediaPeriod: MediaPeriod) = Unit
            override fun releaseSourceInternal() = Unit
        }
        // Passing false for resetPosition keeps the current position.
        component.exoPlayer.setMediaSources(listOf(failing), false)
        component.exoPlayer.prepare()
        waitUntil("the error") { events.any { it is PlayerEvent.Error } }
        assertEquals(PlayerErrorCode.General, events.filterIsInstance<PlayerEvent.Error>().single().code)
    }

    @Test
    fun widevineSourcesGetADrmSessionManagerAndClearSourcesNone() {
        // Built by hand from the component's cache, context and config service so that
        // createSessionManager can be called directly.
        val provider = DrmSessionManagerProvider(component.drmSessionManagerCache, context, component.configService)
        val clear = Source.create(SourceConfig("https://example.invalid/clear.m3u8", SourceType.Hls)) as LoadedSource
        val protected = Source.create(
            SourceConfig("https://example.invalid/drm.m3u8", SourceType.Hls, drmConfig = WidevineConfig("https://example.invalid/licence")),
        ) as LoadedSource
        // A source without drmConfig gets ExoPlayer's DRM_UNSUPPORTED instance, compared by
        // identity, while the WidevineConfig source gets a DefaultDrmSessionManager.
        assertSame(DrmSessionManager.DRM_UNSUPPORTED, provider.createSessionManager(clear))
        assertTrue(provider.createSessionManager(protected) is DefaultDrmSessionManager)
    }

    @Test
    fun hlsVariantsAndSideLoadedSubtitlesBecomeTracksAndSelectedOnesReachExoPlayer() {
        val avc = CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel51 }))
        // Adds a fake H.264 decoder (High profile, level 5.1, 1920x1080) to Robolectric's codec
        // list, so ExoPlayer can find a decoder for the avc1 variants.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder").setCapabilities(avc.build()).build())
        val server = MockWebServer()
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = when {
                // The master check must come first because the master URL also ends in .m3u8.
                // Every other playlist gets the one-segment VOD text, and .vtt requests get a
                // WebVTT file with one cue.
                request.path == "/master.m3u8" -> MockResponse().setBody(MASTER_PLAYLIST)
                request.path!!.endsWith(".m3u8") -> MockResponse().setBody(VOD_PLAYLIST)
                request.path!!.endsWith(".vtt") -> MockResponse().setBody("WEBVTT\n\n00:00.000 --> 00:02.000\nMerhaba\n")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        try {
            // Two side-loaded subtitles with ids sub-tr and sub-en, in that order.
            val subtitles = listOf("tr", "en").map { SubtitleTrack(server.url("/$it.vtt").toString(), "text/vtt", "sub-$it", language = it) }
            val source = session(Source.create(SourceConfig(server.url("/master.m3u8").toString(), SourceType.Hls, subtitleTracks = subtitles))).activeSource
            waitUntil("the qualities") { source.availableVideoQualities.isNotEmpty() }
            // The qualities come back in the master playlist's order, with the bitrates taken from
            // BANDWIDTH.
            assertEquals(listOf(800_000, 2_000_000, 4_000_000), source.availableVideoQualities.map { it.bitrate })

            val hd = source.availableVideoQualities.last()
            source.setVideoQuality(hd.id)
            // Choosing a quality creates a single track-selection override whose selected format
            // carries that quality's id.
            val override = component.trackSelector.parameters.overrides.values.single()
            assertEquals(hd.id, override.mediaTrackGroup.getFormat(override.trackIndices.single()).id)
            source.setVideoQuality("auto")
            // "auto" removes every override, which returns video to adaptive selection.
            assertTrue(component.trackSelector.parameters.overrides.isEmpty())

            assertEquals(listOf("sub-tr", "sub-en"), source.availableSubtitleTracks.map { it.id })
            source.setSubtitleTrack("sub-en")
            // With the video override gone, the subtitle choice is the only override, and it
            // points at the sub-en format.
            val subtitle = component.trackSelector.parameters.overrides.values.single()
            assertEquals("sub-en", subtitle.mediaTrackGroup.getFormat(subtitle.trackIndices.single()).id)
        } finally {
            server.shutdown()
        }
    }

    /**
     * The live-state check that waitUntil polls in the live test.
     */
    private fun PlayerApi.isLive() = activeSource.isLive

    companion object {
        /**
         * A sliding-window live playlist with no EXT-X-ENDLIST: ten 6 s segments, seg100.ts to
         * seg109.ts, with the media sequence starting at 100.
         */
        private val LIVE_PLAYLIST = buildString {
            append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:100\n")
            repeat(10) { append("#EXTINF:6.0,\nseg${100 + it}.ts\n") }
        }
        private val MASTER_PLAYLIST = buildString {
            append("#EXTM3U\n")
            for ((bandwidth, height) in listOf(800_000 to 480, 2_000_000 to 720, 4_000_000 to 1080)) {
                // The width uses integer math, so 480 gives 853, 720 gives 1280 and 1080 gives
                // 1920; each variant points at <height>p.m3u8.
                append("#EXT-X-STREAM-INF:BANDWIDTH=$bandwidth,RESOLUTION=${height * 16 / 9}x$height,CODECS=\"avc1.4d401f\"\n${height}p.m3u8\n")
            }
        }
        /**
         * One 6 s segment closed by EXT-X-ENDLIST, so every variant and subtitle playlist is on
         * demand.
         */
        private const val VOD_PLAYLIST = "#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXTINF:6.0,\nseg0.ts\n#EXT-X-ENDLIST\n"
    }
}
