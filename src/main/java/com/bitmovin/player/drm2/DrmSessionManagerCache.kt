package com.bitmovin.player.drm2

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.util.AndroidVersion
import com.google.android.exoplayer2.drm.DrmSessionManager
import javax.inject.Inject

/**
 * Cache for [TrackingDrmSessionManager] instances, keyed by their [DrmConfig].
 */
internal class DrmSessionManagerCache @Inject constructor() {

    /**
     * Managers are keyed by createDrmConfigKey, so configs that map to the same key share one
     * manager.
     */
    private val sessionManagers: MutableMap<DrmConfigKey, TrackingDrmSessionManager> = mutableMapOf()

    /**
     * Returns the session manager cached for the given [drmConfig], or `null` if there is none.
     */
    fun getSessionManager(drmConfig: DrmConfig): DrmSessionManager? {
        return sessionManagers[createDrmConfigKey(drmConfig)]
    }

    /**
     * Prepares the given [drmSessionManager] and caches it for the given [drmConfig].
     *
     * @throws IllegalStateException if a session manager is already cached for this config.
     */
    fun putSessionManager(drmConfig: DrmConfig, drmSessionManager: TrackingDrmSessionManager) {
        if (sessionManagers[createDrmConfigKey(drmConfig)] != null) {
            throw IllegalStateException("drm session manager already present for this config.")
        }
        // Managers are prepared exactly once, on insertion, so a manager returned by
        // getSessionManager is already prepared.
        drmSessionManager.prepare()
        sessionManagers[createDrmConfigKey(drmConfig)] = drmSessionManager
    }

    /**
     * Releases the sessions of every cached [TrackingDrmSessionManager] through
     * [TrackingDrmSessionManager.releaseSessions] and clears the cache.
     * Does nothing below API level 18.
     */
    fun releaseAll() {
        if (AndroidVersion.sdkInt < 18) {
            return
        }

        // Each manager releases its tracked sessions and then itself. Clearing the map afterwards
        // makes later requests build new managers.
        sessionManagers.values.forEach { it.releaseSessions() }
        sessionManagers.clear()
    }
}
