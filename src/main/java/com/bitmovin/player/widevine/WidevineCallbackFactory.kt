/*
 * Builds the Widevine DRM callback. An HTTP callback points at the configured licence URL and
 * carries the config's headers. It is wrapped so that key requests pass through the optional
 * message and licence hooks, while provisioning goes straight to HTTP.
 */
package com.bitmovin.player.widevine

import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.network.NetworkConfig
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import java.util.UUID

internal object WidevineCallbackFactory {
    /**
     * Licence requests go to the config's licence URL with its headers. The app's callbacks may
     * rewrite the request body and unwrap the response.
     */
    fun create(
        widevineConfig: WidevineConfig,
        userAgent: String,
        loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
        networkConfig: NetworkConfig,
    ): MediaDrmCallback {
        val http = HttpMediaDrmCallback(
            widevineConfig.licenseUrl,
            DefaultHttpDataSource.Factory().setUserAgent(userAgent),
        )
        // A null header map adds nothing; otherwise each pair becomes a property of the HTTP key
        // request.
        widevineConfig.httpHeaders?.forEach { (name, value) -> http.setKeyRequestProperty(name, value) }
        return object : MediaDrmCallback {
            /**
             * Provisioning uses no app hook.
             */
            override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest) =
                http.executeProvisionRequest(uuid, request)

            override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
                // Without a prepareMessageCallback, the request's own bytes are sent.
                val message = widevineConfig.prepareMessageCallback?.prepareMessage(request.data) ?: request.data
                // A new KeyRequest is built because the body may have changed; the licence server
                // URL is carried over unchanged.
                val response = http.executeKeyRequest(uuid, ExoMediaDrm.KeyRequest(message, request.licenseServerUrl))
                // Without a prepareLicenseCallback, the server response goes back to the DRM as it
                // is.
                return widevineConfig.prepareLicenseCallback?.prepareLicense(response) ?: response
            }
        }
    }
}
