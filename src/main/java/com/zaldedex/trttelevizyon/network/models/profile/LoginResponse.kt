package com.zaldedex.trttelevizyon.network.models.profile

/**
 * The SSO answer to a social sign-in.
 */
data class LoginResponse(
    val session: Session = Session(),
    val user: UserResponse? = null
)
