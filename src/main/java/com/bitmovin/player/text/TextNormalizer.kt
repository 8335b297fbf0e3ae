package com.bitmovin.player.text

/**
 * Plain text of a cue: markup tags removed and white space collapsed.
 */
object TextNormalizer {
    private val tags = Regex("<[^>]*>")
    private val spaces = Regex("[ \\t]+")

    @JvmStatic
    fun normalize(text: String): String = text.replace(tags, "").replace(spaces, " ").trim()
}
