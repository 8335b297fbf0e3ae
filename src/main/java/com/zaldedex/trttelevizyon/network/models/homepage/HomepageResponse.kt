package com.zaldedex.trttelevizyon.network.models.homepage

/**
 * The home page rows; each becomes a HomepageItem of the matching type.
 */
data class HomepageResponse(
    val metadata: Metadata? = null,
    val carousel: List<Carousel>? = null,
    val headline: Content? = null,
    val recommendation: List<Content>? = null,
    val watchings: List<Content>? = null,
    val latest: List<Content>? = null,
    val featured: Component? = null,
    val genres: List<Component>? = null
)
