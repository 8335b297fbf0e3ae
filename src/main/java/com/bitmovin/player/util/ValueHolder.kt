package com.bitmovin.player.util

/**
 * A mutable box for a value that may not exist yet.
 */
internal class ValueHolder<T>(var value: T? = null)
