/*
 * Holds one saved search entry, whose equality compares both id and query.
 */
package com.zaldedex.trttelevizyon.utils

data class SearchSharedModel(
    var id: String? = null,
    var searchQuery: String? = null
)
