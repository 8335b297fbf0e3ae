package com.bitmovin.player.cast

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.playback.LoadedSource
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueData
import com.google.android.gms.cast.MediaQueueItem
import org.json.JSONObject

/**
 * The sources of a playlist as a cast queue: one queue item per source, in playlist order.
 */
internal class BitmovinMediaQueue(
    private val sources: List<LoadedSource>,
    private val remoteControlConfig: RemoteControlConfig
) {
    private fun items(): List<MediaQueueItem> = sources.map { source ->
        val config = source.config
        val mediaInfo = MediaInfo.Builder(config.url)
            .setStreamType(if (source.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(contentType(config.type))
            .setCustomData(JSONObject(remoteControlConfig.customReceiverConfig))
            .build()
        MediaQueueItem.Builder(mediaInfo).build()
    }

    fun toQueueData(castReceiverVersion: CastReceiverVersion, startIndex: Int): MediaQueueData =
        MediaQueueData.Builder()
            .setItems(items())
            .setStartIndex(startIndex)
            .build()

    /**
     * Loading into the receiver's open queue is left to the receiver application; false makes
     * the caller send the queue with a plain load request.
     */
    suspend fun loadQueue(castReceiverVersion: CastReceiverVersion, mediaQueue: MediaQueueWrapper): Boolean = false

    private fun contentType(type: SourceType): String = when (type) {
        SourceType.Hls -> "application/x-mpegurl"
        SourceType.Dash -> "application/dash+xml"
        SourceType.Smooth -> "application/vnd.ms-sstr+xml"
        else -> "video/mp4"
    }
}
