package com.bitmovin.player.persistence

import java.io.File

/**
 * Reads the track state stored for offline content in [file].
 */
internal class TrackStateReader(val file: File)
