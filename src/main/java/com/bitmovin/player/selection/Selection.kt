/*
 * Maps a store audio selection to its quality, which is null when no quality was chosen.
 */
package com.bitmovin.player.selection

import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.store.SelectedAudio

internal fun SelectedAudio.toAPI(): AudioQuality? = quality
