package com.zaldedex.trttelevizyon.network.models.edu

/**
 * The education landing page: its headline and the classes to pick from.
 */
data class EduPageResponse(
    val headline: EducationDetailHeadline? = null,
    val categories: List<EducationCategory>? = null
)
