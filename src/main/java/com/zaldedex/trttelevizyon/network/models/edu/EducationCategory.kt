package com.zaldedex.trttelevizyon.network.models.edu

/**
 * A class or subject of the education section; value is its display name.
 */
data class EducationCategory(
    val key: String? = null,
    val value: String? = null,
    val path: String? = null,
    val imageUrl: String? = null
)
