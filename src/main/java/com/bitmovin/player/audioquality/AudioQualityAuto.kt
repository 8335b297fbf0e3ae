package com.bitmovin.player.audioquality

import com.bitmovin.player.audio.AudioQualityDefaults

/**
 * Selecting this quality leaves the choice to adaptive streaming.
 */
internal val MEDIA_TRACK_AUDIO_QUALITY_AUTO = AudioQualityDefaults.DEFAULT
