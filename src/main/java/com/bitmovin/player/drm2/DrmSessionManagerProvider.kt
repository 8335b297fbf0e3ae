/*
 * Builds the ExoPlayer DRM session manager for a loaded source from its DRM config. Sources whose
 * config keeps sessions alive share one tracked manager per config through DrmSessionManagerCache.
 * Other DRM sources get a fresh DefaultDrmSessionManager, and sources without a DRM config get
 * ExoPlayer's DRM-unsupported placeholder. The license callback is chosen by config type, and
 * player tweaks and offline key set ids adjust the built manager.
 */
package com.bitmovin.player.drm2

import android.content.Context
import com.bitmovin.player.R
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.playback.LoadedSource
import com.bitmovin.player.playback.PlayerConfigService
import com.bitmovin.player.mediadrm.ClearKeyMediaDrmCallback
import com.bitmovin.player.mediadrm.MediaDrmProvider
import com.bitmovin.player.network.LoadErrorHandlingPolicyFactory
import com.bitmovin.player.util.AndroidVersion
import com.bitmovin.player.widevine.WidevineCallbackFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.util.Util
import javax.inject.Inject

internal class DrmSessionManagerProvider @Inject constructor(
    private val drmSessionManagerCache: DrmSessionManagerCache,
    private val context: Context,
    private val configService: PlayerConfigService,
) : DrmSessionManagerFactory {
    override fun createSessionManager(source: LoadedSource): DrmSessionManager {
        // MediaDrm needs API level 18, so below that every source fails here, even one with no DRM
        // config.
        if (AndroidVersion.sdkInt < 18) {
            throw UnsupportedDrmException(
                UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME,
            )
        }

        val drmConfig = source.config.drmConfig
        // Null exactly when the source has no DRM config, which selects the last branch below.
        val keepSessionsAlive = drmConfig?.shouldKeepDrmSessionsAlive()

        return when (keepSessionsAlive) {
            // The first source with a given config creates the manager, and the cache prepares and
            // stores it. Later sources with an equal config key reuse that manager.
            true -> {
                // create new and track session in global cache or retrieve existing from cache
                drmSessionManagerCache.getSessionManager(drmConfig)
                    ?: TrackingDrmSessionManager(createDrmSessionManager(source))
                        .also { drmSessionManagerCache.putSessionManager(drmConfig, it) }
            }
            false -> {
                // create non-global session manager
                createDrmSessionManager(source)
            }
            else -> {
                // no DRM specific config
                DrmSessionManager.DRM_UNSUPPORTED
            }
        }
    }

    private fun createDrmSessionManager(source: LoadedSource): DefaultDrmSessionManager {
        if (AndroidVersion.sdkInt < 18) {
            throw UnsupportedDrmException(
                UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME,
            )
        }

        val config = source.config
        val drmConfig = config.drmConfig
        // Only ClearKey and Widevine are handled; any other config type is rejected as an
        // unsupported scheme.
        val mediaDrmCallback = when (drmConfig) {
            is ClearKeyConfig -> ClearKeyMediaDrmCallback(drmConfig)
            is WidevineConfig -> WidevineCallbackFactory.create(
                widevineConfig = drmConfig,
                userAgent = Util.getUserAgent(context, context.getString(R.string.app_name)),
                loadErrorHandlingPolicy = LoadErrorHandlingPolicyFactory.create(source.loadingConfig()),
                networkConfig = configService.playerConfig.networkConfig,
            )
            else -> throw UnsupportedDrmException(
                UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME,
            )
        }

        val drmSessionManagerBuilder = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(drmConfig.uuid, MediaDrmProvider(source.id, drmConfig))

        val tweaksConfig = configService.playerConfig.tweaksConfig
        // Either tweak makes the manager open DRM sessions for clear video and audio tracks as
        // well.
        if (tweaksConfig.useDrmSessionForClearPeriods || tweaksConfig.useDrmSessionForClearSources) {
            drmSessionManagerBuilder.setUseDrmSessionsForClearContent(
                C.TRACK_TYPE_VIDEO,
                C.TRACK_TYPE_AUDIO,
            )
        }

        // Multi-session mode allows several DRM sessions to be open at the same time.
        val drmSessionManager = drmSessionManagerBuilder
            .setMultiSession(true)
            .build(mediaDrmCallback)

        if (config is OfflineSourceConfig) {
            val drmId = config.drmId
            if (drmId != null) {
                // For offline sources with a stored license, playback mode makes the manager use
                // that key set id instead of requesting a new license. It is set here, before any
                // session is acquired.
                drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, drmId)
            }
        }

        return drmSessionManager
    }
}
