/*
 * The headline of an education page; title and mobileImageUrl may be absent.
 */
package com.zaldedex.trttelevizyon.network.models.edu

data class EducationDetailHeadline(
    val title: String? = null,
    val mobileImageUrl: String? = null
)
