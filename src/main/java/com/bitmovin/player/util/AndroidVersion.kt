package com.bitmovin.player.util

import android.os.Build

internal object AndroidVersion {
    val sdkInt: Int get() = Build.VERSION.SDK_INT

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: sdkInt.toString()

    fun isBitmovinReactNative(): Boolean = classExists("com.bitmovin.player.reactnative.PlayerModule")

    fun isOtherReactNative(): Boolean = classExists("com.facebook.react.ReactApplication")

    private fun classExists(name: String) = runCatching { Class.forName(name) }.isSuccess
}
