/*
 * getLevel answers for one buffer direction and one media type, and BufferLevel names both.
 * BufferConfig applies one forward duration, 50.0 by default, to audio and video alike, with
 * restart and startup thresholds of 5.0 and 2.5.
 */
package com.bitmovin.player.api.buffer

import com.bitmovin.player.api.media.MediaType

/**
 * Buffer levels of the player.
 */
interface BufferApi {
    fun getLevel(type: BufferType, media: MediaType): BufferLevel
}

/**
 * The buffered [level] and its [targetLevel], in seconds.
 */
data class BufferLevel(
    val level: Double = 0.0,
    val targetLevel: Double = 0.0,
    val media: MediaType,
    val type: BufferType,
)

enum class BufferType {
    ForwardDuration,
    BackwardDuration,
}

data class BufferMediaTypeConfig(val forwardDuration: Double = 50.0)

data class BufferConfig(
    val audioAndVideo: BufferMediaTypeConfig = BufferMediaTypeConfig(),
    val restartThreshold: Double = 5.0,
    val startupThreshold: Double = 2.5,
)
