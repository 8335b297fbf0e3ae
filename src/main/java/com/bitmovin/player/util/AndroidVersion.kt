/*
 * Reads platform facts: the OS version, the SDK level, whether named classes can be loaded, and
 * the package name, which serves as the content id and goes into the user agent.
 */
package com.bitmovin.player.util

import android.content.Context
import android.os.Build
import com.google.android.exoplayer2.util.Util

internal object AndroidVersion {
    val sdkInt: Int get() = Build.VERSION.SDK_INT

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: sdkInt.toString()

    fun isBitmovinReactNative(): Boolean = classExists("com.bitmovin.player.reactnative.PlayerModule")

    fun isOtherReactNative(): Boolean = classExists("com.facebook.react.ReactApplication")

    fun createContentId(context: Context): String = context.packageName

    fun getUserAgent(context: Context): String = Util.getUserAgent(context, context.packageName)

    /**
     * runCatching turns any failure of Class.forName, such as ClassNotFoundException, into false.
     */
    private fun classExists(name: String) = runCatching { Class.forName(name) }.isSuccess
}
