/*
 * Supplies the DRM parts a source needs. A provider opens the platform MediaDrm for the source's
 * configured DRM system. For ClearKey, a licence callback either asks a licence server over HTTP
 * or answers key requests from keys held in the config.
 */
package com.bitmovin.player.mediadrm

import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.LocalMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * Opens the platform's MediaDrm for the config's system.
 */
internal class MediaDrmProvider(private val sourceId: String, private val drmConfig: DrmConfig) : ExoMediaDrm.Provider {
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm = try {
        FrameworkMediaDrm.newInstance(drmConfig.uuid)
    } catch (e: UnsupportedDrmException) {
        // The source id goes into the message so the failure names the source whose DRM system the
        // device lacks.
        throw IllegalStateException("DRM ${drmConfig.uuid} of source $sourceId is not supported", e)
    }
}

/**
 * ClearKey with keys in the config answers licence requests locally; with a licence URL it asks
 * that server.
 */
internal fun ClearKeyMediaDrmCallback(config: ClearKeyConfig): MediaDrmCallback {
    if (config.entries.isEmpty()) {
        return HttpMediaDrmCallback(config.licenseUrl, DefaultHttpDataSource.Factory()).apply {
            // Each configured header is set on every licence request this callback sends.
            config.httpHeaders?.forEach { (name, value) -> setKeyRequestProperty(name, value) }
        }
    }
    val keys = JSONArray()
    // Each entry becomes one key object holding its key, plus its kid only when one is set.
    config.entries.forEach { entry ->
        keys.put(JSONObject().put("kty", "oct").put("k", entry.key).apply { entry.kid?.let { put("kid", it) } })
    }
    val response = JSONObject().put("keys", keys).put("type", "temporary").toString()
    // The same response bytes answer every key request, so no licence server is contacted.
    return LocalMediaDrmCallback(response.toByteArray())
}

