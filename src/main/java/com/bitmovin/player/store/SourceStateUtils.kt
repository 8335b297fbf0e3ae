/*
 * Duration of a source, null until a SetDuration action stores one.
 */
package com.bitmovin.player.store

internal object SourceStateUtils {
    fun getDuration(state: SourceState): Double? = state.durationState.value
}
