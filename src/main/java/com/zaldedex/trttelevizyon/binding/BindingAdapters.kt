/*
 * Data-binding adapters that fill an ImageView from an XML attribute, mostly through GlideApp tied
 * to the view's parent activity. When no activity is found, each adapter does nothing, except that
 * "imageUrlH" still sets its fallback for a null URL. Before loading, most URLs pass through to720
 * or to960 and then toq75. The adapters differ in placeholder, thumbnail, transforms and caching.
 * Several add a signature equal to whole days since the epoch, so cached copies are refetched once
 * a day. For example, 172800005 ms / 86400000 gives key 2, which changes at each UTC midnight.
 */
package com.zaldedex.trttelevizyon.binding

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.extentions.px
import com.zaldedex.trttelevizyon.extentions.getParentActivity
import com.zaldedex.trttelevizyon.extentions.to720
import com.zaldedex.trttelevizyon.extentions.to960
import com.zaldedex.trttelevizyon.extentions.toq75
import com.zaldedex.trttelevizyon.utils.GlideApp

/**
 * Accepts a String URL, an Int drawable resource id, or anything else, including null. Anything
 * else gets the horizontal placeholder. A half-size thumbnail loads first.
 */
@BindingAdapter("image")
fun XsetImage(view: ImageView, image: Any?) {
    val activity = view.getParentActivity()
    if (activity != null) {
        if (image is String) {
            GlideApp.with(activity)
                .asBitmap()
                .load(image.to720().toq75())
                .apply(RequestOptions().fitCenter())
                .thumbnail(0.5f)
                .placeholder(R.drawable.img_placeholder_h)
                // Cache key changes once per day
                .signature(ObjectKey(System.currentTimeMillis() / (24 * 60 * 60 * 1000)))
                .into(view)
        } else if (image is Int) {
            view.setImageResource(image)
        } else {
            view.setImageResource(R.drawable.img_placeholder_h)
        }
    }
}

/**
 * A null URL always sets eba_cat_img, with or without an activity. An empty URL sets the same
 * image only when an activity exists. Otherwise the URL is loaded with the horizontal placeholder.
 */
@BindingAdapter("imageUrlH")
fun XsetImageUrlH(view: ImageView, imageUrl: String?) {
    val activity = view.getParentActivity()
    if (activity != null && imageUrl != null) {
        if (imageUrl.isEmpty())
            view.setImageResource(R.drawable.eba_cat_img)
        else
            GlideApp.with(activity)
                .asBitmap()
                .load(imageUrl.to720().toq75())
                .apply(RequestOptions().fitCenter())
                .thumbnail(0.5f)
                .placeholder(R.drawable.img_placeholder_h)
                .signature(ObjectKey(System.currentTimeMillis() / (24 * 60 * 60 * 1000)))
                .into(view)
    } else if (imageUrl == null)
        view.setImageResource(R.drawable.eba_cat_img)
}

/**
 * A null or empty URL leaves the view unchanged, keeping any image it already shows. The vertical
 * placeholder is used while loading.
 */
@BindingAdapter("imageUrl")
fun setImageUrlV(view: ImageView, imageUrl: String?) {
    val activity = view.getParentActivity()
    if (activity != null && imageUrl != null && imageUrl.isNotEmpty()) {
        GlideApp.with(activity)
            .asBitmap()
            .load(imageUrl.to720().toq75())
            .apply(RequestOptions().fitCenter())
            .thumbnail(0.5f)
            .placeholder(R.drawable.img_placeholder_v)
            .signature(ObjectKey(System.currentTimeMillis() / (24 * 60 * 60 * 1000)))
            .into(view)
    }
}

/**
 * Same as "imageUrl" except the URL is rewritten by to960 instead of to720.
 */
@BindingAdapter("headlineUrl")
fun setHeadlineImage(view: ImageView, imageUrl: String?) {
    val activity = view.getParentActivity()
    if (activity != null && imageUrl != null && imageUrl.isNotEmpty()) {
        GlideApp.with(activity)
            .asBitmap()
            .load(imageUrl.to960().toq75())
            .apply(RequestOptions().fitCenter())
            .thumbnail(0.5f)
            .placeholder(R.drawable.img_placeholder_v)
            .signature(ObjectKey(System.currentTimeMillis() / (24 * 60 * 60 * 1000)))
            .into(view)
    }
}

/**
 * There is no placeholder, thumbnail or daily signature, so caching relies on Glide's default
 * URL-based key alone.
 */
@BindingAdapter("imageUrlWOPlaceholder")
fun setImageUrlWOPlaceholder(view: ImageView, imageUrl: String?) {
    val activity = view.getParentActivity()
    if (activity != null && imageUrl != null && imageUrl.isNotEmpty()) {
        GlideApp.with(activity)
            .asBitmap()
            .load(imageUrl.to720().toq75())
            .apply(RequestOptions().fitCenter())
            .into(view)
    }
}

/**
 * There is no placeholder or thumbnail, but the daily signature still forces a refetch each day.
 */
@BindingAdapter("channelImageUrl")
fun setChannelImageUrl(view: ImageView, imageUrl: String?) {
    val activity = view.getParentActivity()
    if (activity != null && imageUrl != null && imageUrl.isNotEmpty()) {
        GlideApp.with(activity)
            .asBitmap()
            .load(imageUrl.to720().toq75())
            .apply(RequestOptions().fitCenter())
            .signature(ObjectKey(System.currentTimeMillis() / (24 * 60 * 60 * 1000)))
            .into(view)
    }
}

/**
 * The transforms run in order: the bitmap is center-cropped first, then its corners are rounded by
 * 8.px. dontAnimate skips the fade when the image arrives.
 */
@BindingAdapter("urlWRadius")
fun loadImage(view: ImageView, url: String?) {
    val activity = view.getParentActivity()
    if (activity != null) {
        if (url != null && url.isNotEmpty()) {
            val requestOptions = RequestOptions()
                .transforms(CenterCrop(), RoundedCorners(8.px))

            GlideApp.with(activity)
                .asBitmap()
                .load(url.to720().toq75())
                .dontAnimate()
                .placeholder(R.drawable.img_placeholder_v)
                .apply(requestOptions)
                .into(view)
        }
    }
}

/**
 * Applies the same CenterCrop and rounded-corner transforms as "urlWRadius". The only difference
 * is that the URL goes through toq75 alone, without to720.
 */
@BindingAdapter("urlWRadiusWOCrop")
fun loadImageWOCrop(view: ImageView, url: String?) {
    val activity = view.getParentActivity()
    if (activity != null) {
        if (url != null && url.isNotEmpty()) {
            val requestOptions = RequestOptions()
                .transforms(CenterCrop(), RoundedCorners(8.px))

            GlideApp.with(activity)
                .asBitmap()
                .load(url.toq75())
                .dontAnimate()
                .placeholder(R.drawable.img_placeholder_v)
                .apply(requestOptions)
                .into(view)
        }
    }
}

/**
 * Crops the image to a circle and shows the profile icon while loading. The URL passes only
 * through toq75.
 */
@BindingAdapter("urlWCircleCrop")
fun loadProfileImageWCircleCrop(view: ImageView, url: String?) {
    val activity = view.getParentActivity()
    if (activity != null) {
        if (url != null && url.isNotEmpty()) {
            GlideApp.with(activity)
                .asBitmap()
                .load(url.toq75())
                .dontAnimate()
                .circleCrop()
                .placeholder(R.drawable.ic_profile_user)
                .into(view)
        }
    }
}
