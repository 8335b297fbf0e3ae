/*
 * Exercises three player pieces without a full player. They are the WebVTT thumbnail parser, the
 * subtitle cue tracker that turns ExoPlayer cue callbacks into CueEnter and CueExit events, and
 * the track selection handler that writes video qualities into the store. Each test builds only
 * the collaborators it needs: an emitter that posts on the main looper, a reflection proxy
 * standing in for the ExoPlayer wrapper, and a DefaultStore.
 */
package com.bitmovin.player

import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.events.MainHandlerEmitter
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.period.CombinedPeriodId
import com.bitmovin.player.period.PeriodUid
import com.bitmovin.player.store.DefaultStore
import com.bitmovin.player.store.PlaybackStateAction
import com.bitmovin.player.store.SourceState
import com.bitmovin.player.store.TrackAction
import com.bitmovin.player.store.TrackStore
import com.bitmovin.player.store.availableVideoQualities
import com.bitmovin.player.subtitle.SubtitleCueTracker
import com.bitmovin.player.thumbnail.WebVttThumbnailParser
import com.bitmovin.player.tracking.SourceTrackSelectionHandler
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PlayerPartsTest {

    @Test
    fun webVttThumbnailTrackBecomesThumbnails() {
        // Two cues: the first names a sprite by a relative path, the second by an absolute URL.
        // The xywh fragment gives the crop rectangle inside the image.
        val vtt = """
            WEBVTT

            00:00:00.000 --> 00:00:05.000
            sprite.jpg#xywh=0,0,160,90

            00:00:05.000 --> 00:00:10.000
            https://cdn.test/other.jpg#xywh=160,0,160,90
        """.trimIndent().toByteArray()
        // The track URL is the base for relative image paths. "sprite.jpg" under
        // ".../thumbs/track.vtt" becomes ".../thumbs/sprite.jpg", while the absolute image URL is
        // kept as written.
        val thumbnails = WebVttThumbnailParser(WebvttDecoder()).parse(vtt, "https://media.test/thumbs/track.vtt")

        assertEquals(2, thumbnails.size)
        val first = thumbnails[0]
        assertEquals(listOf(0, 0, 160, 90), listOf(first.x, first.y, first.width, first.height))
        // Cue times come out in seconds: 00:00:05.000 gives 5.0. The delta of 0.0 demands an exact
        // match.
        assertEquals(0.0, first.start, 0.0)
        assertEquals(5.0, first.end, 0.0)
        assertEquals("https://media.test/thumbs/sprite.jpg", first.uri.toString())
        assertEquals(160, thumbnails[1].x)
        assertEquals("https://cdn.test/other.jpg", thumbnails[1].uri.toString())
    }

    @Test
    fun subtitleCuesBecomeCueEnterAndCueExit() {
        // Events are posted to the main looper, so none reach the listeners until that looper is
        // idled further down.
        val emitter = MainHandlerEmitter(Handler(Looper.getMainLooper()))
        val events = mutableListOf<Event>()
        emitter.on(PlayerEvent.CueEnter::class) { events += it }
        emitter.on(PlayerEvent.CueExit::class) { events += it }
        var listener: Player.Listener? = null
        // The proxy implements the ExoPlayerWrapper interface and answers every call with null.
        // Only addListener does more: it captures the listener the tracker registers, so the test
        // can call its callbacks by hand.
        val exoPlayer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExoPlayerWrapper::class.java)) { _, method, args ->
            if (method.name == "addListener") listener = args[0] as Player.Listener
            null
        } as ExoPlayerWrapper
        // The current time is set before the tracker exists. The start of the entered cue is taken
        // from it, as the 12.0 asserted below shows.
        val store = DefaultStore().apply { dispatch(PlaybackStateAction.SetCurrentTime(12.0)) }
        // The constructor alone registers the listener on the proxy. The instance is not kept.
        SubtitleCueTracker(store, emitter, exoPlayer)

        // A group holding one cue makes that cue enter. The empty group that follows makes it
        // exit.
        listener!!.onCues(CueGroup(listOf(Cue.Builder().setText("Merhaba").build()), 0))
        listener!!.onCues(CueGroup(listOf(), 0))
        // Runs the emissions queued on the main looper, in order.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("CueEnter", "CueExit"), events.map { it::class.java.simpleName })
        val cue = (events[0] as PlayerEvent.CueEnter).cue
        assertEquals("Merhaba", cue.text)
        assertEquals(12.0, cue.start, 0.0)
        // The exit carries a cue equal to the one that entered.
        assertEquals(cue, (events[1] as PlayerEvent.CueExit).cue)
    }

    @Test
    fun qualitySelectionUpdatesAvailableAndSelectedVideoQuality() {
        val store = DefaultStore()
        // The TrackStore and the handler share the source id "source" and one DefaultStore. The
        // state the handler writes is read back through store.getState.
        val trackStore = TrackStore(store, "source")
        val selection = SourceTrackSelectionHandler("source", trackStore)
        val sd = VideoQuality("sd", "480p", 800_000, null, 25f, 854, 480)
        val hd = VideoQuality("hd", "1080p", 4_000_000, null, 25f, 1920, 1080)
        // Both qualities are reported for period 0 of the source. availableVideoQualities then
        // lists them in the same order.
        trackStore.dispatch(TrackAction.PeriodVideoQualities("source", CombinedPeriodId("source", PeriodUid.of(0)), listOf(sd, hd)))
        val state = store.getState(SourceState::class, "source")
        assertEquals(listOf(sd, hd), availableVideoQualities(state))

        selection.setVideoQuality("hd")
        assertEquals(hd, state.videoQuality.value)
        // An id that is not among the available qualities leaves the current selection in place.
        selection.setVideoQuality("unknown")
        assertEquals("an unknown id changes nothing", hd, state.videoQuality.value)
        // "auto" is accepted although it is not in the available list. The stored quality then has
        // the id "auto".
        selection.setVideoQuality("auto")
        assertEquals("auto", state.videoQuality.value!!.id)
    }
}
