/*
 * Each createWebView call returns a new WebView for the given context, from an instance built by
 * the companion's create.
 */
package com.bitmovin.player.platform

import android.content.Context
import android.webkit.WebView

/**
 * Creates the platform objects the web UI needs.
 */
internal class DependencyCreator {
    fun createWebView(context: Context): WebView? = WebView(context)

    companion object {
        fun create(): DependencyCreator = DependencyCreator()
    }
}
