package com.bitmovin.player.casting.data.caf

/**
 * Credential options a cast (CAF) receiver applies to the requests of a source.
 */
data class CafSourceOptions(val withCredentials: Boolean, val manifestWithCredentials: Boolean)
