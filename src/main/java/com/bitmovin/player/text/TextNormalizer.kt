/*
 * Normalises cue text. CRLF is replaced before a lone CR, or each CRLF would become two line
 * breaks.
 */
package com.bitmovin.player.text

internal object TextNormalizer {
    /**
     * Unifies line breaks and trims the text of a cue.
     */
    @JvmStatic
    fun normalize(text: String): String = text.replace("\r\n", "\n").replace('\r', '\n').trim()
}
