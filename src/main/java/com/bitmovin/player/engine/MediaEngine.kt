package com.bitmovin.player.engine

/**
 * What plays a source.
 */
internal enum class MediaEngine { ExoPlayer }
