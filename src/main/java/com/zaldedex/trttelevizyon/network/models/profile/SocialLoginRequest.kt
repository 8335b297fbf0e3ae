package com.zaldedex.trttelevizyon.network.models.profile

/**
 * platform is "facebook" or "google".
 */
data class SocialLoginRequest(
    val accessToken: String?,
    val platform: String,
    val socialAuth: AuthResponse,
    val deviceId: String
)
