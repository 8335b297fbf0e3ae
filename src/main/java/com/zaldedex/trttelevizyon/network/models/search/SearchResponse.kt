package com.zaldedex.trttelevizyon.network.models.search

import com.zaldedex.trttelevizyon.network.models.homepage.Video
import com.zaldedex.trttelevizyon.network.models.livestream.Channel
import com.zaldedex.trttelevizyon.network.models.show.Show

/**
 * Search hits by kind; a kind with no hits may be null or empty.
 */
data class SearchResponse(
    val shows: List<Show>? = null,
    val episodes: List<Video>? = null,
    val channels: List<Channel>? = null
)
