/*
 * Turns loaded sources into Cast SDK queue items and loads them on the receiver. items builds one
 * MediaInfo per source, toQueueData wraps those items with a start index, and loadQueue sends that
 * queue through the remote media client and suspends until the receiver answers.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.playback.LoadedSource
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueData
import com.google.android.gms.cast.MediaQueueItem
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 * The sources of a playlist as a cast queue: one queue item per source, in playlist order.
 */
internal class BitmovinMediaQueue(
    private val sources: List<LoadedSource>,
    private val remoteControlConfig: RemoteControlConfig
) {
    /**
     * Rebuilt from the current sources on each call, so nothing is cached between loads.
     */
    private fun items(): List<MediaQueueItem> = sources.map { source ->
        val config = source.config
        // The source URL is the content id. Live sources stream as live and everything else as
        // buffered, and each item carries the same custom data built from customReceiverConfig.
        val mediaInfo = MediaInfo.Builder(config.url)
            .setStreamType(if (source.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(contentType(config.type))
            .setCustomData(JSONObject(remoteControlConfig.customReceiverConfig))
            .build()
        MediaQueueItem.Builder(mediaInfo).build()
    }

    // The version does not change the queue data: V3 is the only receiver version, and every caller passes it.
    fun toQueueData(castReceiverVersion: CastReceiverVersion, startIndex: Int): MediaQueueData =
        MediaQueueData.Builder()
            .setItems(items())
            .setStartIndex(startIndex)
            .build()

    /**
     * Loads this playlist's queue, as built for [castReceiverVersion], into the receiver's queue
     * through the client that owns [mediaQueue]. True when the receiver reports success; false
     * when there is no such client or the load fails, so the caller sends a plain load request.
     */
    suspend fun loadQueue(castReceiverVersion: CastReceiverVersion, mediaQueue: MediaQueueWrapper): Boolean {
        // Without a client that owns this queue, no request is sent and false comes back at once.
        val remoteMediaClient = mediaQueue.remoteMediaClient ?: return false
        // Playback always starts at the first item.
        val queueData = toQueueData(castReceiverVersion, 0)
        // Suspends until the result callback reports the status. If the coroutine is cancelled
        // first, the continuation drops the result that arrives later.
        return suspendCancellableCoroutine { continuation ->
            remoteMediaClient
                .queueLoad(queueData.items!!.toTypedArray(), queueData.startIndex, queueData.repeatMode, eventForwardingJson())
                .setResultCallback { continuation.resume(it.status.isSuccess) }
        }
    }

    /**
     * Maps the adaptive formats to their MIME types; any other type, such as progressive, is sent
     * as video/mp4.
     */
    private fun contentType(type: SourceType): String = when (type) {
        SourceType.Hls -> "application/x-mpegurl"
        SourceType.Dash -> "application/dash+xml"
        SourceType.Smooth -> "application/vnd.ms-sstr+xml"
        else -> "video/mp4"
    }
}
