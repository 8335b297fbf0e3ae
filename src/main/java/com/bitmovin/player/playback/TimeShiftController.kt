/*
 * Turns a requested time shift for the active live source into a playback transition dispatched to
 * the player store. shiftTimeBy reads the active source's live window from the store, clamps the
 * offset using the time service's current time and maximum time shift, maps the result to player
 * time, and dispatches a TimeShift transition starting from the current playhead. Nothing happens
 * when the active source's live state is not a LiveWindowInformation.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.store.PlaybackStateAction
import com.bitmovin.player.store.PlayerStore
import com.bitmovin.player.store.SourceState
import com.bitmovin.player.time.LiveWindowInformation
import com.bitmovin.player.time.TimeService
import com.bitmovin.player.time.liveEdgeTime
import com.bitmovin.player.time.toLiveTime
import com.bitmovin.player.time.toPlayerTime
import com.bitmovin.player.transition.EventVisibility
import com.bitmovin.player.transition.PlaybackTransition
import com.bitmovin.player.util.millisecondsToSeconds
import com.bitmovin.player.util.secondsToMilliseconds
import javax.inject.Inject
import kotlin.ranges.coerceAtLeast

internal class TimeShiftController @Inject constructor(
    private val store: PlayerStore,
    private val sourceProvider: SourceProvider,
    private val timeService: TimeService
) : TimeShiftService {

    override fun shiftTimeBy(offset: Double, emitEvent: Boolean) {
        val liveWindow = liveWindowInformation ?: return

        val clampedTimeShift = liveWindow.clampTimeShift(offset)

        // emitEvent only picks Public or Internal visibility; the transition is dispatched either
        // way.
        val emitMode = if (emitEvent) {
            EventVisibility.Public
        } else {
            EventVisibility.Internal
        }
        val event = PlaybackTransition.TimeShift(
            store.playbackState.playhead.value, clampedTimeShift, emitMode
        )
        store.dispatch(PlaybackStateAction.SetTransition(event))
    }

    /**
     * A positive offset has the current live time subtracted from it, while zero or negative
     * offsets pass through; the result is raised to at least getMaxTimeShift. It is then added to
     * the live edge time in seconds and mapped to player time with the active source's config
     * type, so an active source must exist here.
     */
    private fun LiveWindowInformation.clampTimeShift(timeShiftOffset: Double): Double {
        val currentTime = timeService.getCurrentTime()
        val timeShift = timeShiftOffset
            .let {
                if (timeShiftOffset > 0) {
                    timeShiftOffset - millisecondsToSeconds(toLiveTime(secondsToMilliseconds(currentTime)))
                } else it
            }
            .coerceAtLeast(timeService.getMaxTimeShift())

        return toPlayerTime(
            millisecondsToSeconds(liveEdgeTime(secondsToMilliseconds(currentTime)))
                .plus(timeShift),
            sourceProvider.requireActiveSource().config.type
        )
    }

    private val activeSourceId: String
        get() = store.playbackState.activeSourceId.value

    /**
     * A safe cast: any other live state type yields null, which makes shiftTimeBy return early.
     */
    private val liveWindowInformation: LiveWindowInformation?
        get() = (store.getState(SourceState::class, activeSourceId)
            .liveState.value as? LiveWindowInformation)
}
