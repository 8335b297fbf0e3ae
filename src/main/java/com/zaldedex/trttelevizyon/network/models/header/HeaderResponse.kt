/*
 * Header endpoint response; it carries only the page metadata, which may be absent.
 */
package com.zaldedex.trttelevizyon.network.models.header

import com.zaldedex.trttelevizyon.network.models.homepage.Metadata

data class HeaderResponse(
    val metadata: Metadata? = null
)
