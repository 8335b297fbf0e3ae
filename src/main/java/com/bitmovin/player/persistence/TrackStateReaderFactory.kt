/*
 * Builds a TrackStateReader for the given file, passing it through unchanged.
 */
package com.bitmovin.player.persistence

import java.io.File

internal fun createTrackStateReader(file: File): TrackStateReader = TrackStateReader(file)
