/*
 * Request body that registers a device's push token for one platform.
 */
package com.zaldedex.trttelevizyon.network.models.fcm

data class FcmRegisterRequest(
    val token: String,
    val platform: String
)
