/*
 * Identifies playback periods. It wraps ExoPlayer's period uid, pairs it with a source id, and
 * matches a combined id against a bare uid.
 */
package com.bitmovin.player.period

import com.bitmovin.player.playback.PlaybackHandler

internal interface ActivePeriodTranslator : PlaybackHandler

/**
 * An ExoPlayer period uid.
 */
internal data class PeriodUid(val uid: Any) {
    companion object {
        fun of(uid: Any) = PeriodUid(uid)
    }
}

/**
 * A period of a source: the source's id with the ExoPlayer period uid.
 */
internal data class CombinedPeriodId(val sourceId: String, val periodId: PeriodUid)

internal object PeriodIdMatcher {
    /**
     * Data class equality compares the wrapped uids; the source id plays no part in the match.
     */
    fun matches(combinedPeriodId: CombinedPeriodId, periodUid: PeriodUid): Boolean = combinedPeriodId.periodId == periodUid
}
