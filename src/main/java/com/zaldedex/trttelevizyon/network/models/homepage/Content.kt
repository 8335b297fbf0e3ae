package com.zaldedex.trttelevizyon.network.models.homepage

import com.zaldedex.trttelevizyon.network.models.show.Show

/**
 * One entry of a content row: a video and/or its show; type is the row layout ("video",
 * "portrait", …).
 */
data class Content(
    val id: Int = 0,
    val video: Video? = null,
    val show: Show? = null,
    val type: String? = null
)
