/*
 * Holds home page rows in insertion order; add appends, clear empties, and all exposes the live
 * list.
 */
package com.zaldedex.trttelevizyon.network.models.homepage

/**
 * The rows of one home page, in the order they were added.
 */
class HomepageItems {

    val all: MutableList<HomepageItem> = mutableListOf()

    fun add(item: HomepageItem) {
        all.add(item)
    }

    fun clear() {
        all.clear()
    }
}
