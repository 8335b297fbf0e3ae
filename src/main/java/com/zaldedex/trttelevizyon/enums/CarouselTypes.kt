/*
 * Each constant's key is compared verbatim with a carousel's raw type string.
 */
package com.zaldedex.trttelevizyon.enums

/**
 * Carousel.type values; any other type is shown as a static link page.
 */
enum class CarouselTypes(val key: String) {
    LIVE("live"),
    SHOW("show"),
    VIDEO("video")
}
