/*
 * Gson model for an error payload; name and message stay null when absent.
 */
package com.zaldedex.trttelevizyon.network.models

import com.google.gson.annotations.SerializedName

data class ApiError(

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("message")
    var message: String? = null

)
