/*
 * Extension helpers that link a player source ID to its ExoPlayer timeline window and to the
 * periods inside that window. Windows are found by scanning every window and comparing its media
 * item's sourceId, and the first match wins. The period lookup moves a time given in seconds into
 * the window's own frame, then tests each of that window's periods in order.
 */
package com.bitmovin.player.exo

import com.bitmovin.player.util.secondsToMillis
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.hls.HlsManifest

/**
 * A new Window is filled on every call, so each caller gets its own object.
 */
private fun Timeline.getWindowAt(windowIndex: Int) = Timeline.Window().also {
    getWindow(windowIndex, it)
}

internal fun Timeline.getWindowOrNull(windowIndex: Int): Timeline.Window? {
    // Indices outside the window range give null and never reach getWindow.
    return if (windowIndex in 0 until windowCount) {
        getWindowAt(windowIndex)
    } else {
        null
    }
}

/**
 * The one Window is refilled in place on each step, so when firstOrNull stops it holds the data of
 * the matching index.
 */
private fun Timeline.findWindowPair(sourceId: String): Pair<Int, Timeline.Window>? {
    val window = Timeline.Window()
    return (0 until windowCount).firstOrNull { index ->
        getWindow(index, window).mediaItem.sourceId == sourceId
    }?.let { index -> index to window }
}

/**
 * Throws NoSuchElementException when no window carries this source ID.
 */
internal fun Timeline.requireWindow(sourceId: String) = getWindowForSource(sourceId)
    ?: throw NoSuchElementException("No ExoPlayer window found for source with ID $sourceId")

// Returns a copy of the window.
fun Timeline.getWindowForSource(source: String) = findWindowPair(source)?.second

internal fun Timeline.getWindowIndexForSource(source: String) = findWindowPair(source)?.first

internal fun Timeline.getDashManifestForSource(sourceId: String) =
    getWindowForSource(sourceId)?.manifest as? DashManifest

/**
 * Unlike the DASH lookup, a missing source throws here instead of returning null; a manifest of
 * another type still gives null.
 */
internal fun Timeline.getHlsManifestForSource(sourceId: String) =
    requireWindow(sourceId).manifest as? HlsManifest

/**
 * Returns null when the period's window index falls outside the timeline's window range.
 */
internal fun Timeline.getSourceIdForPeriod(mediaPeriodId: MediaPeriodId): String? {
    val period = getPeriodByUid(mediaPeriodId.periodUid, Timeline.Period())
    return getWindowOrNull(period.windowIndex)?.mediaItem?.sourceId
}

internal fun Timeline.getPeriodIndexAtTime(time: Double, sourceId: String): Int? {
    val window = requireWindow(sourceId)
    if (window.isPlaceholder) {
        return null // Fail silently if the window is not yet available.
    }

    // An unset window start is treated as 0, so times are then taken as already window-relative.
    val windowStartTimeOffsetMs = window.windowStartTimeMs.takeIf { it != C.TIME_UNSET } ?: 0L

    val period = Timeline.Period()
    // The result is the position within the window, not the timeline-wide index: for periods 3..5,
    // a match at period 4 returns 1.
    for ((indexInWindow, periodIndex) in (window.firstPeriodIndex..window.lastPeriodIndex).withIndex()) {
        // Always use window-relative period offsets when querying periods.
        if (getPeriod(periodIndex, period).containsWindowTime(secondsToMillis(time) - windowStartTimeOffsetMs)) {
            return indexInWindow
        }
    }

    return null
}

/**
 * Both bounds are inclusive, so a time on a shared border matches the earlier period first; an
 * unset duration makes the period open-ended.
 */
private fun Timeline.Period.containsWindowTime(windowRelativeTime: Long) =
    positionInWindowMs <= windowRelativeTime &&
        (durationMs == C.TIME_UNSET || durationMs + positionInWindowMs >= windowRelativeTime)
