/*
 * Rewrites an image URL to ask for a given width or quality by rebuilding its query with one
 * parameter set to a new value.
 */
package com.zaldedex.trttelevizyon.extentions

import android.net.Uri

// The image CDN serves each picture at the width given by the "w" query parameter and the JPEG
// quality given by "q". A null or empty URL is returned as it is.

fun String?.to720(): String? = withQueryParameter("w", "720")

fun String?.to960(): String? = withQueryParameter("w", "960")

fun String?.toq75(): String? = withQueryParameter("q", "75")

/**
 * Sets one query parameter, replacing any value it had and keeping the others.
 */
private fun String?.withQueryParameter(name: String, value: String): String? {
    if (this.isNullOrEmpty()) return this
    val uri = Uri.parse(this)
    // Clearing the query and then re-adding every other key keeps their repeated values and order
    // while dropping all old values of name.
    val builder = uri.buildUpon().clearQuery()
    for (key in uri.queryParameterNames) {
        if (key != name) uri.getQueryParameters(key).forEach { builder.appendQueryParameter(key, it) }
    }
    // The new parameter always goes last. For example, a query of q=75&w=300 passed through to720
    // becomes q=75&w=720.
    return builder.appendQueryParameter(name, value).build().toString()
}
