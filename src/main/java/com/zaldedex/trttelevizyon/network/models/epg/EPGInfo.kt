package com.zaldedex.trttelevizyon.network.models.epg

import java.io.Serializable

/**
 * One programme of a channel's schedule; startTime is an ISO date-time ("…T21:30:00…").
 */
data class EPGInfo(
    val title: String? = null,
    val startTime: String? = null,
    val endTime: String? = null
) : Serializable
