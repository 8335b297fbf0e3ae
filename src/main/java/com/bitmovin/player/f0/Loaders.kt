/*
 * Declares a view of a source's active loader, with its buffer sizes and positions, and a factory
 * that returns the current loader or null.
 */
package com.bitmovin.player.f0

/**
 * The loader currently filling a source's buffer, with its buffer sizes and positions in
 * microseconds.
 */
internal interface ActiveLoader {
    val forwardBuffer: Long
    val backwardBuffer: Long
    val forwardBufferPosition: Long?
    val backwardBufferPosition: Long?
}

internal interface LoaderFactory {
    fun getActiveLoader(): ActiveLoader?
}
