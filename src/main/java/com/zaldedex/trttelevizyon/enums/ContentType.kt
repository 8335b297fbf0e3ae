/*
 * Separates a single video from a show by their raw lowercase content type keys.
 */
package com.zaldedex.trttelevizyon.enums

enum class ContentType(val key: String) {
    VIDEO("video"),
    SHOW("show")
}
