package com.zaldedex.trttelevizyon.network.models.show

import com.zaldedex.trttelevizyon.network.models.header.Genre
import com.zaldedex.trttelevizyon.network.models.homepage.Video
import java.io.Serializable

/**
 * A show (series, programme or film). userLastEpisode is 0 when the user has not started it.
 */
data class Show(
    val id: String = "",
    val title: String? = null,
    val path: String = "",
    val description: String? = null,
    val logoUrl: String? = null,
    val mobileImageUrl: String? = null,
    val mainImageWithLogoUrl: String? = null,
    val verticalImageUrl: String? = null,
    val squareImageUrl: String? = null,
    var onMyList: Boolean = false,
    val loginRequired: Boolean? = null,
    val firstEpisode: Video? = null,
    val userLastEpisode: Int = 0,
    val trailerUrl: String? = null,
    val directors: List<String>? = null,
    val writers: List<String>? = null,
    val cast: List<String>? = null,
    val genres: List<Genre>? = null,
    val parentalGuidance: List<ParentalGuidance>? = null,
    val categoryName: String? = null,
    val categoryKey: String? = null,
    val channelTitle: String? = null,
    val adPreroll: String? = null,
    val adMidroll: String? = null,
    val adPostroll: String? = null
) : Serializable {

    /**
     * True when any of the three ad slots has a tag URL.
     */
    fun hasAnyAds(): Boolean =
        !adPreroll.isNullOrEmpty() || !adMidroll.isNullOrEmpty() || !adPostroll.isNullOrEmpty()
}
