/*
 * Wraps the shows of one category as a single content row.
 */
package com.zaldedex.trttelevizyon.network.models.category

import com.zaldedex.trttelevizyon.network.models.homepage.Component

data class CategoryResponse(
    val shows: Component = Component()
)
