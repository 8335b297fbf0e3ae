/*
 * Email and password body for signing in; both start null.
 */
package com.zaldedex.trttelevizyon.network.models.profile

data class LoginRequest(
    var email: String? = null,
    var password: String? = null
)
