/*
 * Holds metadata that Gson reads from JSON; each @SerializedName sets the exact JSON key, so
 * renaming a Kotlin property leaves the key it reads unchanged.
 */
package com.zaldedex.trttelevizyon.network.models.homepage

import com.google.gson.annotations.SerializedName

/**
 * All eleven properties are non-null Strings, and as a data class it gets equals, hashCode, copy
 * and toString built from them.
 */
data class Metadata(
    @SerializedName("googleAnalyticsId")
    val googleAnalyticsId: String,
    @SerializedName("metaDescription")
    val metaDescription: String,
    @SerializedName("metaKeywords")
    val metaKeywords: String,
    @SerializedName("metaTitle")
    val metaTitle: String,
    @SerializedName("pageImage")
    val pageImage: String,
    @SerializedName("siteUrl")
    val siteUrl: String,
    @SerializedName("socialMediaFacebook")
    val socialMediaFacebook: String,
    @SerializedName("socialMediaTwitter")
    val socialMediaTwitter: String,
    @SerializedName("socialMediaYoutube")
    val socialMediaYoutube: String,
    @SerializedName("twitterUsername")
    val twitterUsername: String,
    @SerializedName("logo")
    val logo: String
)
