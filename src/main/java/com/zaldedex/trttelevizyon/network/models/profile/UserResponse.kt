/*
 * A signed-in user's profile; id defaults to empty and the other fields may be null.
 */
package com.zaldedex.trttelevizyon.network.models.profile

data class UserResponse(
    val id: String = "",
    val userId: String? = null,
    val name: String? = null,
    val email: String? = null,
    val thumbnail: String? = null
)
