package com.zaldedex.trttelevizyon.network.models.livestream

import com.zaldedex.trttelevizyon.network.models.epg.EPGInfo

/**
 * One channel's stream URL with its current and upcoming programmes.
 */
data class LivestreamDetailResponse(
    val url: String? = null,
    val current: EPGInfo? = null,
    val upComing: List<EPGInfo>? = null
)
