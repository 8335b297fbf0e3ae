package com.zaldedex.trttelevizyon.network.models.homepage

import com.zaldedex.trttelevizyon.network.models.show.Show

/**
 * A carousel page: type is a CarouselTypes key, or anything else for a static link page.
 */
data class Carousel(
    val type: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val show: Show? = null,
    val video: Video? = null,
    val link: String? = null
)
