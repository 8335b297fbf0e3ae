/*
 * Links decoded stream metadata to playback: a service that runs as a playback handler, metadata
 * paired with its time, and a callback for each decoded item.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.playback.PlaybackHandler
import com.google.android.exoplayer2.metadata.Metadata

internal interface MetadataService : PlaybackHandler

/**
 * Metadata of a source with the time it belongs to, in seconds.
 */
internal class TimedMetadata(val metadata: Metadata, val time: Double)

internal fun interface MetadataDecodedCallback {
    fun onMetadataDecoded(metadata: Metadata)
}
