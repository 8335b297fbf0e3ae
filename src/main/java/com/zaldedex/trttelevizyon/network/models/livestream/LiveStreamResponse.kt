/*
 * Live channels by kind: TV, radio and education, each empty when absent.
 */
package com.zaldedex.trttelevizyon.network.models.livestream

data class LiveStreamResponse(
    val tvChannels: List<Channel> = emptyList(),
    val radioChannels: List<Channel> = emptyList(),
    val eduChannels: List<Channel> = emptyList()
)
