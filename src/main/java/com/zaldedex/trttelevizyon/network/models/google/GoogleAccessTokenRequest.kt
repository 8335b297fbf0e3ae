package com.zaldedex.trttelevizyon.network.models.google

import com.google.gson.annotations.SerializedName

/**
 * An OAuth authorization-code exchange; the names are those of Google's token endpoint.
 */
data class GoogleAccessTokenRequest(
    @SerializedName("grant_type")
    val grantType: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("client_secret")
    val clientSecret: String,
    @SerializedName("redirect_uri")
    val redirectUri: String,
    @SerializedName("code")
    val code: String?,
    @SerializedName("id_token")
    val idToken: String?
)
