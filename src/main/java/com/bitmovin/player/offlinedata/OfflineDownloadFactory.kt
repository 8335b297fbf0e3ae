/*
 * Builds the download manager for one offline content item from its source config. It also lists
 * the download states that a track state read passes on, so stored tracks in any state are read.
 */
package com.bitmovin.player.offlinedata

import android.content.Context
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.download.DownloadManager
import com.bitmovin.player.offline.OfflineContent
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.util.MimeTypes

internal object OfflineDownloadFactory {
    /**
     * Every download state, so a track state read sees every track of the content.
     */
    val trackStateTypes = intArrayOf(
        Download.STATE_QUEUED,
        Download.STATE_STOPPED,
        Download.STATE_DOWNLOADING,
        Download.STATE_COMPLETED,
        Download.STATE_FAILED,
        Download.STATE_REMOVING,
        Download.STATE_RESTARTING,
    )

    fun create(offlineContent: OfflineContent, contentId: String, context: Context): DownloadManager {
        val sourceConfig = offlineContent.sourceConfig
        // Only the three adaptive types get a MIME type. Any other type, such as progressive,
        // leaves it null, and the helper then goes by the URI.
        val mimeType = when (sourceConfig.type) {
            SourceType.Dash -> MimeTypes.APPLICATION_MPD
            SourceType.Hls -> MimeTypes.APPLICATION_M3U8
            SourceType.Smooth -> MimeTypes.APPLICATION_SS
            else -> null
        }
        val mediaItem = MediaItem.Builder().setUri(sourceConfig.url).setMimeType(mimeType).build()
        // The renderers factory tells the helper which tracks the device can play, and the data
        // source factory loads the media to inspect it.
        val helper = DownloadHelper.forMediaItem(
            context,
            mediaItem,
            DefaultRenderersFactory(context),
            DefaultDataSource.Factory(context),
        )
        // The id joins the caller's contentId with the item's own contentID; for example "a" and
        // "b" give "a/b".
        return DownloadManager(
            "$contentId/${offlineContent.contentID}",
            helper,
            DownloadHelper.getDefaultTrackSelectorParameters(context),
        )
    }
}
