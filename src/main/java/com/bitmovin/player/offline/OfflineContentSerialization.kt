/*
 * Rebuilds an OfflineContent from stored bytes by trying three formats in turn: a JSON surrogate
 * carrying parceled callbacks, a parcel, then plain JSON. Each attempt catches its own exception
 * and yields null, so the first success wins, and if all three fail an IllegalStateException is
 * thrown. The surrogate path decodes the JSON, unmarshalls the callbacks separately, copies any
 * Widevine callbacks into the source config's DRM config, then creates the content.
 */
package com.bitmovin.player.offline

import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.offlinedata.OfflineContentCreator
import com.bitmovin.player.parcel.ParcelCreators
import com.bitmovin.player.serialization.StringFormats.JsonFormatProvider
import com.bitmovin.player.util.ParcelUtil
import kotlinx.serialization.decodeFromString

internal fun ByteArray.deserialize(): OfflineContent =
    this.deserializeViaSurrogate()
        ?: this.deserializeFromParcel()
        ?: this.deserializeFromJson()
        ?: error("Could not recreated/deserialize OfflineContent from stored data")

private fun ByteArray.deserializeFromParcel(): OfflineContent? =
    runCatching {
        ParcelUtil.unmarshall(this, OfflineContentCreator)
    }.getOrNull()


private fun ByteArray.deserializeFromJson(): OfflineContent? =
    runCatching {
        JsonFormatProvider
            .offlineContentFormat()
            .decodeFromString<OfflineContent>(String(this, Charsets.UTF_8))
    }.getOrNull()


private fun ByteArray.deserializeViaSurrogate(): OfflineContent? =
    runCatching {
        deserializeWithOfflineContentSurrogate()
    }.getOrNull()

/**
 * throws in case the deserialization cannot be done.
 */
internal fun ByteArray.deserializeWithOfflineContentSurrogate(): OfflineContent {
    // A malformed input throws here, and deserializeViaSurrogate turns that into null so that the
    // parcel and plain JSON formats are tried next.
    val offlineContentSurrogate = JsonFormatProvider.surrogateFormat().decodeFromString<OfflineContentSurrogate>(decodeToString())
    val parceledCallbacks = offlineContentSurrogate.parceledCallbacks
    // Callbacks are optional: if unmarshalling them fails, the content is still created without
    // callbacks.
    val callbacks: OfflineContentCallbacks? = runCatching {
        ParcelUtil.unmarshall(parceledCallbacks.data, ParcelCreators.getOfflineContentCallbacksCreator())
    }.getOrNull()

    val contentId = offlineContentSurrogate.contentId
    val rootFolder = offlineContentSurrogate.rootFolder
    val sourceConfig: SourceConfig = offlineContentSurrogate.sourceConfig

    // Restore the Widevine callbacks on the deserialized DRM config.
    callbacks?.drmCallbacks?.widevine?.let {
        (sourceConfig.drmConfig as? WidevineConfig)?.let { wvConfig ->
            wvConfig.prepareMessageCallback = it.prepareMessageCallback
            wvConfig.prepareLicenseCallback = it.prepareLicenseCallback
        }
    }

    return OfflineContent.create(
        contentId,
        rootFolder,
        sourceConfig,
        callbacks?.resourceIdentifierCallback
    )
}
