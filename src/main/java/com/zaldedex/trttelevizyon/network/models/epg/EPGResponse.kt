/*
 * Schedule response: groups of TV channels, each channel carrying its current programme; missing
 * lists become empty.
 */
package com.zaldedex.trttelevizyon.network.models.epg

import com.zaldedex.trttelevizyon.network.models.livestream.Channel

data class EPGResponse(
    val epg: List<EPGChannels> = emptyList()
)

/**
 * The TV channels with their current programme.
 */
data class EPGChannels(
    val tvChannels: List<Channel> = emptyList()
)
