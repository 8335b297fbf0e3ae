package com.zaldedex.trttelevizyon.network.models.homepage

/**
 * A titled row of contents. type (ComponentsType keys) and orderNo are set on channel home pages.
 */
data class Component(
    val title: String? = null,
    val type: String? = null,
    val orderNo: Int? = null,
    val contents: List<Content> = emptyList()
)
