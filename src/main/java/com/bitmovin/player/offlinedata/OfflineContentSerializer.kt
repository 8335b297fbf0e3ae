/*
 * Turns an OfflineContent into JSON bytes. It copies the content ID, root folder and source config
 * into a surrogate, and it wraps the resource identifier callback and the Widevine callbacks in
 * parceled callbacks. The surrogate is then encoded with the shared JSON format, and the UTF-8
 * bytes go through checkData.
 */
package com.bitmovin.player.offlinedata

import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.DrmCallbacks
import com.bitmovin.player.offline.OfflineContentCallbacks
import com.bitmovin.player.offline.OfflineContentSurrogate
import com.bitmovin.player.offline.ParceledOfflineContentCallbacks
import com.bitmovin.player.offline.WidevineCallbacks
import com.bitmovin.player.offlinecontent.checkData
import com.bitmovin.player.serialization.StringFormats
import kotlinx.serialization.encodeToString

internal fun OfflineContent.serialize(): ByteArray {
    val surrogate = offlineContentSurrogate()
    return StringFormats.JsonFormatProvider.instance
        .encodeToString(surrogate)
        .toByteArray()
        .checkData()
}

private fun OfflineContent.offlineContentSurrogate(): OfflineContentSurrogate {
    return OfflineContentSurrogate(
        contentId = contentID,
        rootFolder = rootFolder,
        sourceConfig = sourceConfig,
        parceledCallbacks = ParceledOfflineContentCallbacks(offlineContentCallbacks()),
    )
}

private fun OfflineContent.offlineContentCallbacks(): OfflineContentCallbacks {
    return OfflineContentCallbacks(
        resourceIdentifierCallback = resourceIdentifierCallback,
        drmCallbacks = DrmCallbacks(
            widevine = WidevineCallbacks(
                prepareMessageCallback = (sourceConfig.drmConfig as? WidevineConfig)?.prepareMessageCallback,
                prepareLicenseCallback = (sourceConfig.drmConfig as? WidevineConfig)?.prepareLicenseCallback,
            ),
        ),
    )
}
