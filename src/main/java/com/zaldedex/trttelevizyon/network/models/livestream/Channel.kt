package com.zaldedex.trttelevizyon.network.models.livestream

import com.zaldedex.trttelevizyon.network.models.epg.EPGInfo
import java.io.Serializable

/**
 * A live TV or radio channel. Serializable because it travels in a Bundle. type is "radyo" for
 * radio.
 */
data class Channel(
    val id: Int = 0,
    val title: String = "",
    val slug: String = "",
    val path: String? = null,
    val url: String? = null,
    val type: String = "",
    val stationCode: String? = null,
    val kantarId: String? = null,
    val dvr: Boolean? = null,
    val isRadio: Boolean? = null,
    val livestreamLogoUrl: String? = null,
    val backgroundColor: String? = null,
    val current: EPGInfo? = null
) : Serializable
