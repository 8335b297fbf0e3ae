/*
 * Interfaces through which the app drives offline content. One downloads, removes and reports on a
 * content item, one handles its DRM licence, and one tells whether the network is connected.
 */
package com.bitmovin.player.offlinedrm

import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.DrmLicenseInformation

/**
 * Downloads, deletes and plays back one offline content item.
 */
interface OfflineContentManager {
    fun deleteAll()

    fun getOfflineSourceConfig(): OfflineSourceConfig?

    fun getOptions()

    fun getUsedStorage(): Long

    fun process(offlineContentOptions: OfflineContentOptions)

    fun release()

    fun resume()

    fun suspend()
}

/**
 * Manages the offline DRM licence of one offline content item.
 */
interface DrmLicenseManager {
    fun getRemainingOfflineLicenseDuration(): DrmLicenseInformation

    fun release()

    fun releaseLicense()

    fun updateLicenses(force: Boolean)
}

/**
 * A fun interface, so a Kotlin lambda can serve as the provider.
 */
fun interface NetworkStateProvider {
    fun isConnected(): Boolean
}
