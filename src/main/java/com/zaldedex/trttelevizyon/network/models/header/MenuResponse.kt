/*
 * Menu response; a missing menu, genre list or category list falls back to an empty value.
 * categories stays mutable so entries can be added after parsing.
 */
package com.zaldedex.trttelevizyon.network.models.header

import com.zaldedex.trttelevizyon.network.models.category.CategoryItem

data class MenuResponse(
    val menu: Menu = Menu()
)

data class Menu(
    val genres: List<Genre> = emptyList(),
    val categories: MutableList<CategoryItem> = mutableListOf()
)
