/*
 * Disposable playhead handler contracts, and PlaybackState, the plain source-id and time pair that
 * a PlaybackStateSource holder publishes.
 */
package com.bitmovin.player.playhead

import com.bitmovin.player.playback.PlaybackHandler

/**
 * Translates between playback time and the time reported to the app.
 */
internal interface PlaybackTimeTranslator : PlaybackHandler

internal interface PlayheadModeProcessingService : PlaybackHandler

/**
 * A position in a source, in seconds.
 */
class PlaybackState(val sourceId: String, val time: Double)
