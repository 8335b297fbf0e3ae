package com.zaldedex.trttelevizyon.network.models.edu

import com.zaldedex.trttelevizyon.network.models.homepage.Component

/**
 * One class page: headline, the class itself and its rows of lessons.
 */
data class EducationDetailResponse(
    val headline: EducationDetailHeadline? = null,
    val category: EducationCategory? = null,
    val components: List<Component>? = null
)
