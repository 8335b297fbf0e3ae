package com.bitmovin.player.persistence

import java.io.File

/**
 * Each call builds a new reader over the given file.
 */
internal fun createStorage(file: File): TrackStateReader = TrackStateReader(file)
