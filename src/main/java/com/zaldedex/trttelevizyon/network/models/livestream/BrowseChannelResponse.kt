package com.zaldedex.trttelevizyon.network.models.livestream

import com.zaldedex.trttelevizyon.network.models.homepage.Component

/**
 * A channel home page: its stream and schedule, then rows of contents.
 */
data class BrowseChannelResponse(
    val liveStreamResponse: LivestreamDetailResponse? = null,
    val components: List<Component>? = null
)
