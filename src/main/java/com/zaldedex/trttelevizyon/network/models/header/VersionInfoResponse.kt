/*
 * Store version info, checked by comparing whole version codes.
 */
package com.zaldedex.trttelevizyon.network.models.header

import com.zaldedex.trttelevizyon.BuildConfig

/**
 * The store version info. An update exists when the server's Android versionCode is above the
 * installed one.
 */
data class VersionInfoResponse(
    val android: PlatformVersion = PlatformVersion()
) {
    /**
     * With no android entry versionCode is 0, so no update is reported; a server code of 42
     * against an installed 41 gives true.
     */
    fun isThereAnUpdate(): Boolean = android.versionCode > BuildConfig.VERSION_CODE
}

data class PlatformVersion(
    val versionCode: Int = 0,
    val url: String = "",
    val message: String? = null,
    val forceUpdate: Boolean? = null
) {
    /**
     * A missing forceUpdate counts as false.
     */
    fun isForceUpdate(): Boolean = forceUpdate == true
}
