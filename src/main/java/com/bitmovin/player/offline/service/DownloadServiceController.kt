/*
 * Turns offline download commands into intents for a DownloadService subclass and starts that
 * service with them. Each public method builds its intent with one of DownloadService's static
 * builders, then send attaches the serialized offline content and starts the service. The
 * foreground flag goes both into the builder and into the choice of start call. Lists are sent one
 * intent per element, so three requests start the service three times.
 */
package com.bitmovin.player.offline.service

import android.content.Context
import android.content.Intent
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offlinedata.serialize
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.util.Util

/**
 * Sends download commands to a [BitmovinDownloadService]; each intent names the offline content it
 * is for in [EXTRA_OFFLINE_CONTENT].
 */
internal object DownloadServiceController {
    /**
     * The service reads this extra to learn which offline content an intent belongs to.
     */
    const val EXTRA_OFFLINE_CONTENT = "offline_content"

    fun addDownloads(
        context: Context,
        service: Class<out DownloadService>,
        requests: ArrayList<DownloadRequest>,
        offlineContent: OfflineContent,
        foreground: Boolean,
    ) = requests.forEach {
        send(context, DownloadService.buildAddDownloadIntent(context, service, it, foreground), offlineContent, foreground)
    }

    fun removeDownloads(
        context: Context,
        service: Class<out DownloadService>,
        ids: ArrayList<String>,
        offlineContent: OfflineContent,
        foreground: Boolean,
    ) = ids.forEach {
        send(context, DownloadService.buildRemoveDownloadIntent(context, service, it, foreground), offlineContent, foreground)
    }

    /**
     * This overload takes no ids and sends the remove-all command, so it covers every download the
     * service holds, not only those of the given content.
     */
    fun removeDownloads(
        context: Context,
        service: Class<out DownloadService>,
        offlineContent: OfflineContent,
        foreground: Boolean,
    ) = send(context, DownloadService.buildRemoveAllDownloadsIntent(context, service, foreground), offlineContent, foreground)

    fun resumeDownloads(
        context: Context,
        service: Class<out DownloadService>,
        offlineContent: OfflineContent,
        foreground: Boolean,
    ) = send(context, DownloadService.buildResumeDownloadsIntent(context, service, foreground), offlineContent, foreground)

    /**
     * The pause command keeps the downloads, and resumeDownloads continues them.
     */
    fun suspendDownloads(
        context: Context,
        service: Class<out DownloadService>,
        offlineContent: OfflineContent,
        foreground: Boolean,
    ) = send(context, DownloadService.buildPauseDownloadsIntent(context, service, foreground), offlineContent, foreground)

    private fun send(context: Context, intent: Intent, offlineContent: OfflineContent, foreground: Boolean) {
        // The extra is added to the intent the builder returned, so it travels with the command.
        intent.putExtra(EXTRA_OFFLINE_CONTENT, offlineContent.serialize())
        // Util.startForegroundService calls Context.startForegroundService on API 26 and above,
        // where a service meant for the foreground must be started that way, and startService
        // below.
        if (foreground) Util.startForegroundService(context, intent) else context.startService(intent)
    }
}
