/*
 * Wraps a DefaultDrmSessionManager so that every session it hands out can be released in one call.
 * Each acquired session gets one extra reference that the wrapper owns. releaseSessions drops
 * those references and then releases the wrapped manager, while every other call is passed through
 * unchanged.
 */
package com.bitmovin.player.drm2

import android.os.Looper
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager

/**
 * Wraps a [DefaultDrmSessionManager] and keeps track of every [DrmSession] it hands out,
 * in order to be able to release *all* DRM sessions at once when needed.
 */
internal class TrackingDrmSessionManager(
    private val manager: DefaultDrmSessionManager,
) : DrmSessionManager {
    private val sessions: MutableList<DrmSession> = mutableListOf()

    fun releaseSessions() {
        sessions.forEach { session ->
            session.release(null)
        }
        // Clearing the list stops a second call from releasing the same references twice.
        sessions.clear()
        release()
    }

    override fun acquireSession(
        eventDispatcher: DrmSessionEventListener.EventDispatcher?,
        format: Format,
    ): DrmSession? {
        val session = manager.acquireSession(eventDispatcher, format)
        session?.apply {
            // The extra reference keeps the session open after the player releases its own. There
            // is one list entry per acquire, matching that reference.
            acquire(eventDispatcher)
            sessions.add(this)
        }

        return session
    }

    override fun prepare() {
        manager.prepare()
    }

    override fun release() {
        manager.release()
    }

    override fun getCryptoType(format: Format): Int {
        return manager.getCryptoType(format)
    }

    override fun setPlayer(looper: Looper, playerId: PlayerId) {
        manager.setPlayer(looper, playerId)
    }
}
