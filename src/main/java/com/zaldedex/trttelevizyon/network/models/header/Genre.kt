package com.zaldedex.trttelevizyon.network.models.header

import java.io.Serializable

/**
 * A genre of the menu (key, title, image) or of a show (key, value as display name).
 */
data class Genre(
    val key: String = "",
    val value: String? = null,
    val title: String? = null,
    val imageUrl: String? = null
) : Serializable
