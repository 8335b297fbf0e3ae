/*
 * Small DRM building blocks: a dispose contract, a per-source session-manager factory, a value key
 * that groups equal configs, and a scheme-data filter.
 */
package com.bitmovin.player.drm2

import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.playback.LoadedSource
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.drm.DrmSessionManager
import java.util.UUID

internal interface Disposable {
    fun dispose()
}

internal interface DrmSessionManagerFactory {
    fun createSessionManager(source: LoadedSource): DrmSessionManager
}

/**
 * Configs with the same system, licence URL, headers and ClearKey entries share a key.
 */
internal data class DrmConfigKey(
    val uuid: UUID,
    val licenseUrl: String?,
    val httpHeaders: Map<String, String>?,
    val clearKeyEntries: List<Any>?,
)

/**
 * Headers and ClearKey entries are copied into new collections, so later changes to the config do
 * not alter the key. Configs that are not ClearKey get null entries.
 */
internal fun createDrmConfigKey(drmConfig: DrmConfig) = DrmConfigKey(
    drmConfig.uuid,
    drmConfig.licenseUrl,
    drmConfig.httpHeaders?.toMap(),
    (drmConfig as? ClearKeyConfig)?.entries?.toList(),
)

internal object DrmInitDataUtils {
    /**
     * Keeps, in order, the scheme data entries whose matches accepts the UUID; the list is empty
     * when none do.
     */
    fun getSchemeData(drmInitData: DrmInitData, uuid: UUID): List<DrmInitData.SchemeData> =
        (0 until drmInitData.schemeDataCount).map { drmInitData.get(it) }.filter { it.matches(uuid) }
}

/**
 * The loading settings of a source: its config.
 */
internal fun LoadedSource.loadingConfig(): SourceConfig = config
