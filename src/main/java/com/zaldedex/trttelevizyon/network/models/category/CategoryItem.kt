package com.zaldedex.trttelevizyon.network.models.category

/**
 * A browse category. image is a URL from the server, or a drawable id for categories the app adds
 * itself (the "image" binding adapter takes both).
 */
data class CategoryItem(
    val key: String = "",
    val title: String = "",
    val image: Any? = null
)
