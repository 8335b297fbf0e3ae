/*
 * Keeps one optional overlay view that subclasses register with setLoadingBar and then toggle by
 * visibility.
 */
package com.zaldedex.trttelevizyon.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows and hides the screen's loading overlay; without one set, both calls do nothing.
 */
open class BaseActivity : AppCompatActivity() {

    private var loadingBar: View? = null

    fun setLoadingBar(view: View) {
        // A later call replaces the overlay, and the old view keeps its last visibility.
        loadingBar = view
    }

    fun showLoading() {
        loadingBar?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingBar?.visibility = View.GONE
    }
}
