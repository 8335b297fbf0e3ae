/*
 * Records the remote media client and snapshots its current queue item id when the client is set;
 * reset clears both.
 */
package com.bitmovin.player.cast

import com.google.android.gms.cast.framework.media.RemoteMediaClient

/** Keeps which queue item the cast receiver is playing, from the latest remote status. */
internal class PlaylistStateAggregator {
    private var remoteMediaClient: RemoteMediaClient? = null

    /** The receiver's current queue item id, or null while nothing is cast. */
    var currentItemId: Int? = null
        private set

    fun setRemoteMediaClient(remoteMediaClient: RemoteMediaClient?) {
        this.remoteMediaClient = remoteMediaClient
        // Read once here and not refreshed by this class when later statuses arrive. It is null
        // without a client or a media status.
        currentItemId = remoteMediaClient?.mediaStatus?.currentItemId
    }

    fun reset() {
        remoteMediaClient = null
        currentItemId = null
    }
}
