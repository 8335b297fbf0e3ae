/*
 * Sign-up body: name, email, password and device id, all nullable.
 */
package com.zaldedex.trttelevizyon.network.models.profile

data class RegisterRequest(
    var name: String? = null,
    var email: String? = null,
    var password: String? = null,
    var deviceId: String? = null
)
