/*
 * Declares the playback controls a service must offer, from play, pause and seeking to speed, seek
 * mode, source switching and replay. PlaybackStateHandler drives a local implementation and an
 * optional cast implementation.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.SeekMode

internal interface PlaybackService : PlaybackHandler {
    fun play()
    fun pause()
    fun seekToTime(time: Double, emitEvent: Boolean)
    fun seekByOffset(offset: Double, emitEvent: Boolean)
    fun switchSource(to: LoadedSource, time: Double)
    fun getDroppedFrames(): Int
    fun applySpeed(speed: Float)
    fun setSeekMode(seekMode: SeekMode?)
    fun replay()
    fun getPlaybackSpeed(): Float
    fun setPlaybackSpeed(speed: Float)
    fun isLive(): Boolean
    fun seek(time: Double)
    fun timeShift(offset: Double)
}
