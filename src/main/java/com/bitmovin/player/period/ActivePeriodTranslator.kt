package com.bitmovin.player.period

import com.bitmovin.player.playback.PlaybackHandler

internal interface ActivePeriodTranslator : PlaybackHandler
