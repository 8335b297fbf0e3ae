/*
 * Models playback transitions; the only kind is a time shift, which records its start, its end and
 * whether its event is public or internal.
 */
package com.bitmovin.player.transition

internal enum class EventVisibility { Public, Internal }

internal sealed class PlaybackTransition {
    /**
     * A jump from [playhead] to [target], both in player time (seconds).
     */
    data class TimeShift(val playhead: Double, val target: Double, val visibility: EventVisibility) : PlaybackTransition()
}
