package com.zaldedex.trttelevizyon.network.models.show

import java.io.Serializable

/**
 * An age or content rating of a show, e.g. key "13_ve_uzeri".
 */
data class ParentalGuidance(
    val key: String? = null,
    val title: String? = null
) : Serializable
