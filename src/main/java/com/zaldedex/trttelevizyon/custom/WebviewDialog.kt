/*
 * Fills the screen with a WebView built in code and loads the given url once, when the dialog is
 * first created. A plain WebViewClient keeps clicked links inside this WebView instead of handing
 * them to an outside app.
 */
package com.zaldedex.trttelevizyon.custom

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A full-screen dialog showing one web page (terms, privacy, schedule). Links open inside it;
 * back closes it.
 */
class WebviewDialog(activity: Activity, private val url: String) : Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val webView = WebView(context)
        // JavaScript stays on for every page reached through links, not just the first one.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setCancelable(true)
        webView.loadUrl(url)
    }
}
