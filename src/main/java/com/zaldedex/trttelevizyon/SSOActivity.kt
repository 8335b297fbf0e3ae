/*
 * Runs a web sign-in flow in a WebView and turns the flow's final redirect into an activity
 * result. onCreate builds the start URL from the base, the requested action and any stored token.
 * It installs a WebViewClient whose two URL hooks both go through handleRedirect. The first URL
 * that ends the flow stores any token, sets the result and finishes the activity, so loading stops
 * there.
 */
package com.zaldedex.trttelevizyon

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.zaldedex.trttelevizyon.base.BaseActivity
import com.zaldedex.trttelevizyon.databinding.ActivitySsoBinding
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil

/**
 * The web sign-in: shows the sign-in site's page for the SSO_ACTION it is given (SIGN_UP, LOGIN,
 * FORGOT_PASSWORD, CHANGE_PASSWORD, EDIT). The site ends a flow by redirecting to a URL carrying
 * `sessionToken` (sign-in, sign-up) or `status=success`/`status=logout`; the activity then stores
 * the token and returns RESULT_OK with IS_SUCCESS and the SSO_ACTION that finished (request code
 * 1461 at the caller). Closing returns RESULT_CANCELED.
 */
class SSOActivity : BaseActivity() {

    private lateinit var binding: ActivitySsoBinding
    private lateinit var action: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sso)
        setLoadingBar(binding.progressLayout.progressLayout)
        // Defaults to LOGIN when the caller passes no action. handleRedirect reads this field, so
        // it must be set before the WebView starts loading.
        action = intent.getStringExtra("SSO_ACTION") ?: "LOGIN"
        binding.btnClose.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleRedirect(url)

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Also checked here because a URL can begin loading without passing
                // shouldOverrideUrlLoading, as with loadUrl. A handled URL finishes the activity,
                // so no loading bar is shown for it.
                if (!handleRedirect(url)) showLoading()
            }

            override fun onPageFinished(view: WebView, url: String) {
                hideLoading()
            }
        }
        // A sso.base.url system property, when set, takes the place of the built-in SSO_URL.
        val base = System.getProperty("sso.base.url") ?: BuildConfig.SSO_URL
        val token = SharedPreferencesUtil.getUserToken(this)
        val page = Uri.parse(base).buildUpon()
            .appendQueryParameter("action", action)
            .appendQueryParameter("consumer", "izle")
        // Only a non-empty stored token is sent, giving for example
        // base?action=EDIT&consumer=izle&sessionToken=t.
        if (!token.isNullOrEmpty()) page.appendQueryParameter("sessionToken", token)
        binding.webView.loadUrl(page.build().toString())
    }

    /** True when url ends the flow; the result is then set and the activity finished. */
    private fun handleRedirect(url: String): Boolean {
        val uri = Uri.parse(url)
        val token = uri.getQueryParameter("sessionToken")
        val status = uri.getQueryParameter("status")
        val finishedAction = when {
            // The start page itself carries sessionToken together with action, so requiring no
            // action keeps that URL from ending the flow at once. A token outranks status, so a
            // URL with both counts as sign-in. Any action but SIGN_UP, for example EDIT, reports
            // LOGIN here.
            !token.isNullOrEmpty() && uri.getQueryParameter("action") == null -> {
                SharedPreferencesUtil.setUserToken(this, token)
                // These App flags make the home and my-list screens reload for the new user.
                App.forceRefreshHomePage = true
                App.forceRefreshMyList = true
                if (action == "SIGN_UP") "SIGN_UP" else "LOGIN"
            }
            status == "logout" -> "LOGOUT"
            // Echoes the requested action: CHANGE_PASSWORD with status=success returns
            // CHANGE_PASSWORD.
            status == "success" -> action
            else -> return false
        }
        setResult(Activity.RESULT_OK, Intent().putExtra("IS_SUCCESS", true).putExtra("SSO_ACTION", finishedAction))
        finish()
        return true
    }

    override fun onBackPressed() {
        // Back walks the web page history first. Only when none is left does it leave the
        // activity, with no result set here.
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }
}
