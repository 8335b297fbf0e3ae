/*
 * Casting phase; isCasting is true only for Casting.
 */
package com.bitmovin.player.playerstate

internal enum class CastingState { NotCasting, Casting }

internal val CastingState.isCasting: Boolean get() = this == CastingState.Casting
