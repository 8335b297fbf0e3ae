/*
 * Builds a serializable view of DRM settings. The license URL, headers and ClearKey entries are
 * transient constructor inputs, so only the derived widevine and clearkey properties are written.
 * The file-level UseSerializers makes ClearKeyConfigEntry values in the clearkey list encode
 * through ClearKeyConfigEntrySerializer. Equality, hashing and toString use the three inputs, not
 * the derived properties.
 */
@file:UseSerializers(ClearKeyConfigEntrySerializer::class)

package com.bitmovin.player.serializers

import com.bitmovin.player.api.drm.ClearKeyConfigEntry
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.UseSerializers

@Serializable
internal class DrmConfigSurrogate(
    @Transient
    private val licenseUrl: String? = null,
    @Transient
    private val httpHeaders: Map<String, String>? = null,
    @Transient
    private val clearKeyConfigEntries: List<ClearKeyConfigEntry>? = null,
) {
    // Widevine is only described when no ClearKey entries are given
    val widevine = if (clearKeyConfigEntries == null) {
        WidevineConfigSurrogate(
            licenseUrl = licenseUrl,
            headers = httpHeaders?.map {
                // Each map entry becomes one HttpHeaderEntry in the map's iteration order; a null
                // map leaves headers null.
                HttpHeaderEntry(it.key, it.value)
            },
        )
    } else {
        null
    }

    /**
     * Passed through as is, so when entries are present the output carries clearkey alongside a
     * null widevine.
     */
    val clearkey = clearKeyConfigEntries

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrmConfigSurrogate) return false

        if (licenseUrl != other.licenseUrl) return false
        if (httpHeaders != other.httpHeaders) return false
        if (clearKeyConfigEntries != other.clearKeyConfigEntries) return false

        return true
    }

    override fun hashCode(): Int {
        var result = licenseUrl?.hashCode() ?: 0
        result = 31 * result + (httpHeaders?.hashCode() ?: 0)
        result = 31 * result + (clearKeyConfigEntries?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DrmConfigSurrogate(licenseUrl=$licenseUrl, httpHeaders=$httpHeaders, clearKeyConfigEntries=$clearKeyConfigEntries)"
    }
}
