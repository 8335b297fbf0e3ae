/*
 * Holds the key for a DRM-protected video; empty when absent.
 */
package com.zaldedex.trttelevizyon.network.models.videodetail

data class DrmKeyResponse(
    val videoDrmKey: String = ""
)
