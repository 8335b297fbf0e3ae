/*
 * A show page: the show, its episodes and related entries. show and videos fall back to empty
 * values; relatedShows may be null and may hold null entries, so both need checking.
 */
package com.zaldedex.trttelevizyon.network.models.show

import com.zaldedex.trttelevizyon.network.models.homepage.Content
import com.zaldedex.trttelevizyon.network.models.homepage.Video

data class ShowResponse(
    val show: Show = Show(),
    val videos: ShowVideos = ShowVideos(),
    val relatedShows: List<Content?>? = null
)

/**
 * The show's episodes; count is the total the server holds.
 */
data class ShowVideos(
    val contents: List<Video> = emptyList(),
    val count: Int? = null
)
