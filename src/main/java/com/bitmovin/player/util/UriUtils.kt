/*
 * Parses a string into a Uri with Uri.parse, which does not validate it.
 */
package com.bitmovin.player.util

import android.net.Uri

internal fun String.toUri(): Uri = Uri.parse(this)
