/*
 * Gives buffer levels either for the active source or for a source named by its id;
 * implementations supply both pairs of values.
 */
package com.bitmovin.player.c

/**
 * How far a source is buffered ahead of and behind the playhead, in seconds; null when unknown.
 */
internal interface BufferedPositionProvider {
    val bufferedAhead: Double?
    val bufferedBehind: Double?
    fun getBufferedAheadFor(activeSourceId: String): Double?
    fun getBufferedBehindFor(activeSourceId: String): Double?
}
