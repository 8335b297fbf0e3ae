/*
 * Sign-out request body carrying the user's token.
 */
package com.zaldedex.trttelevizyon.network.models.profile

data class LogoutRequest(
    val userToken: String
)
