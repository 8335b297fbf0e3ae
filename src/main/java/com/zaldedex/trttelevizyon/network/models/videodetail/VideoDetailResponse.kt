/*
 * One video's details with its show; PlayerUI offers nextEpisode only when it has a non-empty
 * path.
 */
package com.zaldedex.trttelevizyon.network.models.videodetail

import com.zaldedex.trttelevizyon.network.models.homepage.Video
import com.zaldedex.trttelevizyon.network.models.show.Show

data class VideoDetailResponse(
    val video: Video = Video(),
    val show: Show = Show(),
    val nextEpisode: Video? = null
)
