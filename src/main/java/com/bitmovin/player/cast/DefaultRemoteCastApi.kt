/*
 * Implements cast control on the shared cast context: it opens the route dialog, ends the session
 * and reports availability and connection.
 */
package com.bitmovin.player.cast

import androidx.mediarouter.media.MediaRouteSelector
import com.bitmovin.player.casting.BitmovinCastManager
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState

/**
 * Cast control on the shared cast context: the route dialog opens on the activity last handed
 * to [BitmovinCastManager.updateContext].
 */
internal class DefaultRemoteCastApi(
    private val castContext: CastContext,
    private val castManager: BitmovinCastManager
) : RemoteCastApi {
    override fun castVideo() {
        // Without an activity context from the cast manager, no dialog opens.
        val context = castManager.currentContext ?: return
        CastDialogManager(context).apply {
            // Falls back to the empty selector when the cast context has no merged selector.
            setRouteSelector(castContext.mergedSelector ?: MediaRouteSelector.EMPTY)
        }.showDialog()
    }

    override fun castStop() {
        castContext.sessionManager.endCurrentSession(true)
    }

    /**
     * True in every state except no devices, including while connecting or connected.
     */
    override fun isCastAvailable(): Boolean = castContext.castState != CastState.NO_DEVICES_AVAILABLE

    override fun isCasting(): Boolean = isConnected()

    override fun isConnected(): Boolean = castContext.connectedCastSession() != null
}
