/*
 * Declares the impression service as a playback handler that adds no members of its own.
 */
package com.bitmovin.player.impression

import com.bitmovin.player.playback.PlaybackHandler

internal interface ImpressionService : PlaybackHandler
