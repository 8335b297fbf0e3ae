package com.bitmovin.player.exo

import com.google.android.exoplayer2.Player

/**
 * A player listener that only wants the subtitle cues (onCues).
 */
internal interface CueListener : Player.Listener
