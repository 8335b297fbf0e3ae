/*
 * Lists the event classes forwarded to the web UI page, in two groups: player and source events,
 * and UI-state events. It also turns an event into the page's handler name and a value into a
 * quoted JavaScript argument, and owns one debug logger tagged "WebInterface".
 */
package com.bitmovin.player.webinterface

import android.util.Log
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import kotlin.reflect.KClass

/**
 * Which events the web UI page hears, and how they are named and quoted in the JavaScript call.
 */
internal object WebInterfaceHelper {
    /**
     * A single shared instance, created when the object is first used.
     */
    private val logger = Logger("WebInterface")

    /**
     * Builds a new list on each call, in the order written; PlayerEvent and SourceEvent classes
     * are mixed in one list, and the handler name uses only the simple class name.
     */
    fun playerEventClasses(): List<KClass<out Event>> = listOf(
        PlayerEvent.Ready::class, PlayerEvent.Play::class, PlayerEvent.Playing::class,
        PlayerEvent.Paused::class, PlayerEvent.TimeChanged::class, PlayerEvent.Seek::class,
        PlayerEvent.Seeked::class, PlayerEvent.TimeShift::class, PlayerEvent.TimeShifted::class,
        PlayerEvent.StallStarted::class, PlayerEvent.StallEnded::class,
        PlayerEvent.PlaybackFinished::class, PlayerEvent.Muted::class, PlayerEvent.Unmuted::class,
        PlayerEvent.Error::class, PlayerEvent.Warning::class, PlayerEvent.Destroy::class,
        PlayerEvent.CueEnter::class, PlayerEvent.CueExit::class,
        PlayerEvent.VideoPlaybackQualityChanged::class, PlayerEvent.AudioPlaybackQualityChanged::class,
        PlayerEvent.CastAvailable::class, PlayerEvent.CastPaused::class, PlayerEvent.CastPlaying::class,
        PlayerEvent.CastPlaybackFinished::class, PlayerEvent.CastStart::class,
        PlayerEvent.CastTimeUpdated::class, PlayerEvent.AdStarted::class, PlayerEvent.AdFinished::class,
        PlayerEvent.AdSkipped::class, PlayerEvent.AdClicked::class, PlayerEvent.AdError::class,
        SourceEvent.Load::class, SourceEvent.Loaded::class, SourceEvent.Unloaded::class,
        SourceEvent.DurationChanged::class, SourceEvent.AudioChanged::class,
        SourceEvent.SubtitleChanged::class, SourceEvent.SubtitleAdded::class,
        SourceEvent.SubtitleRemoved::class, SourceEvent.VideoQualityChanged::class,
        SourceEvent.AudioQualityChanged::class
    )

    /**
     * Fullscreen, picture-in-picture and scaling events, kept apart from the playback events
     * above.
     */
    fun uiEventClasses(): List<KClass<out Event>> = listOf(
        PlayerEvent.FullscreenEnter::class, PlayerEvent.FullscreenExit::class,
        PlayerEvent.FullscreenEnabled::class, PlayerEvent.FullscreenDisabled::class,
        PlayerEvent.PictureInPictureEnter::class, PlayerEvent.PictureInPictureExit::class,
        PlayerEvent.PictureInPictureAvailabilityChanged::class, PlayerEvent.ScalingModeChanged::class
    )

    /**
     * Returns false for null, empty and whitespace-only text; for example, "  " has no content.
     */
    fun hasContent(value: String?): Boolean = !value.isNullOrBlank()

    /** Quotes a value as a JavaScript string argument. */
    fun wrap(value: String): String = "'$value'"

    /** The page's event name, e.g. "onPlaying" for PlayerEvent.Playing. */
    fun name(event: Event): String = "on" + event::class.java.simpleName

    /**
     * Every caller gets the same logger instance.
     */
    fun logger(): Logger = logger

    class Logger(private val tag: String) {
        /**
         * Writes at debug level with Log.d under this logger's tag.
         */
        fun debug(message: String) {
            Log.d(tag, message)
        }
    }
}
