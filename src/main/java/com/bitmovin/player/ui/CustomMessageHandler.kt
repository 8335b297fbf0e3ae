/*
 * Keeps the app object meant for the web UI page, and the WebView that is given later through
 * setWebView.
 */
package com.bitmovin.player.ui

import android.webkit.WebView

/**
 * Exposes an app object to the web UI page as "BMPCustomMessageHandler".
 */
class CustomMessageHandler(val javascriptInterface: Any?) {
    private var webView: WebView? = null

    fun setWebView(webView: WebView) {
        this.webView = webView
    }
}
