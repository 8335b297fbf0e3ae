/*
 * Sign-in answer. session defaults to an empty Session, so a reply without one gives a null
 * sessionToken instead of a null session.
 */
package com.zaldedex.trttelevizyon.network.models.profile

/**
 * The SSO answer to login and register: the session and the signed-in user.
 */
data class RegisterResponse(
    val session: Session = Session(),
    val user: UserResponse? = null
)

data class Session(
    val sessionToken: String? = null
)
