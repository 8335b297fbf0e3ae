package com.zaldedex.trttelevizyon.network.models.videodetail

/**
 * What the player reports to its analytics for one title; hasAnalytic false turns reporting off.
 * genre starts empty because callers append to it.
 */
data class BitmovinAnalyticInfo(
    var hasAnalytic: Boolean = true,
    var publisher: String? = null,
    var contentTitle: String? = null,
    var epgMetadata: String? = null,
    var showName: String? = null,
    var episode: String? = null,
    var season: String? = null,
    var videoTitle: String? = null,
    var videoId: String? = null,
    var kantarId: String? = null,
    var stationCode: String? = null,
    var category: String? = null,
    var genre: String? = "",
    var duration: Int = 0
)
