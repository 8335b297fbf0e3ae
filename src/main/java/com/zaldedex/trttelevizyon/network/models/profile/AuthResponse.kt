/*
 * Id and access tokens; SocialLoginRequest sends them as socialAuth.
 */
package com.zaldedex.trttelevizyon.network.models.profile

data class AuthResponse(
    val idToken: String?,
    val accessToken: String?
)
