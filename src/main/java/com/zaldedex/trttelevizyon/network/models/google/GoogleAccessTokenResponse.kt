/*
 * Answer of the Google token exchange, read from snake_case JSON names; either token may be
 * missing.
 */
package com.zaldedex.trttelevizyon.network.models.google

import com.google.gson.annotations.SerializedName

data class GoogleAccessTokenResponse(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("id_token")
    val idToken: String? = null
)
