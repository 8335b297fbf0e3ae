/*
 * Each with() returns Glide's RequestManager bound to the lifecycle of the given activity or
 * context; @JvmStatic lets Java callers write GlideApp.with without INSTANCE.
 */
package com.zaldedex.trttelevizyon.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Stands in for the API Glide's annotation processor generates (no AppGlideModule here): the
 * request builders of Glide itself.
 */
object GlideApp {

    @JvmStatic
    fun with(activity: FragmentActivity): RequestManager = Glide.with(activity)

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
