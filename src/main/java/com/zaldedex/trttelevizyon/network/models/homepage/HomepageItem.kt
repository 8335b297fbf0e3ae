/*
 * A mutable row of a home page list, where type says which single field holds the row's data. Rows
 * are filled either by setting type and a field directly or through the two setters below; orderNo
 * is set only by those setters.
 */
package com.zaldedex.trttelevizyon.network.models.homepage

/**
 * One row of a home page list. type says which field holds the row: 1 headline, 2 recommendation,
 * 3 latest, 4 genre, 5 featured, 6 watchings, 7 carousel, 8 channel square list.
 */
class HomepageItem {

    var type: Int = 0
    var orderNo: Int? = null
    var headline: Content? = null
    var recommendation: List<Content>? = null
    var latest: List<Content>? = null
    var watchings: List<Content>? = null
    var genre: Component? = null
    var featured: Component? = null
    var carousel: List<Carousel>? = null
    var square: Component? = null

    /**
     * Sets the genre type, component and order, and returns this so the call can follow a
     * constructor, as in HomepageItem().setGenreItem(genre, order).
     */
    fun setGenreItem(component: Component, orderNo: Int?): HomepageItem {
        type = TYPE_GENRE
        genre = component
        this.orderNo = orderNo
        return this
    }

    /**
     * orderNo is copied from the component, so a channel row keeps the server's order, or null
     * when it has none.
     */
    fun setChannelSquareItem(component: Component): HomepageItem {
        type = TYPE_SQUARE
        square = component
        orderNo = component.orderNo
        return this
    }

    companion object {
        const val TYPE_HEADLINE = 1
        const val TYPE_RECOMMENDATION = 2
        const val TYPE_LATEST = 3
        const val TYPE_GENRE = 4
        const val TYPE_FEATURED = 5
        const val TYPE_WATCHINGS = 6
        const val TYPE_CAROUSEL = 7
        const val TYPE_SQUARE = 8
    }
}
