/*
 * A single episode or film as the API returns it. id, path, title, showTitle and hlsUrl fall back
 * to empty strings; images, URLs and analytics ids may be null. season alone is var, so it can be
 * changed after parsing.
 */
package com.zaldedex.trttelevizyon.network.models.homepage

import java.io.Serializable

/**
 * An episode or film. Serializable because episode lists travel in a Bundle. Every field has a
 * default, so Gson builds it through the no-argument constructor and a missing key keeps the
 * default. Durations are in seconds.
 */
data class Video(
    val id: String = "",
    val path: String = "",
    val title: String = "",
    val showTitle: String = "",
    val description: String? = null,
    val mainImageUrl: String? = null,
    var season: Int = 0,
    val episode: Int = 0,
    val duration: Int = 0,
    val userDuration: Int? = null,
    val drm: Boolean? = null,
    val videoUrl: String? = null,
    val hlsUrl: String = "",
    val youtubeId: String? = null,
    val contentCategory: String? = null,
    val kantarId: String? = null,
    val stationCode: String? = null,
    val publishedDate: String? = null
) : Serializable {

    /**
     * A missing drm flag counts as no DRM.
     */
    fun hasDrm(): Boolean = drm == true
}
