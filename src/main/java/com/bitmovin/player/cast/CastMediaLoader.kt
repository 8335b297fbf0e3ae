/*
 * Starts playback of a list of sources on a connected Cast session and pushes each source's
 * subtitle tracks to the receiver once it reports that source loaded. The SourceLoaded listener is
 * registered at construction and stays active until release is called. loadMedia first tries a
 * queue load through loadMediaQueue and falls back to a single MediaLoadRequestData request. The
 * pendingResult field is shared across launches, so a newer load cancels the previous outstanding
 * request.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.events.MediaChangeEvent as PrivateCastSourceEvent
import com.bitmovin.player.playback.LoadedSource
import com.bitmovin.player.playback.SourceProvider
import com.bitmovin.player.util.DependencyCreator
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.toMillis
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import javax.inject.Inject
import kotlinx.coroutines.launch

internal class CastMediaLoader @Inject constructor(
    private val castMessageSender: CastMessageSender,
    private val dependencyCreator: DependencyCreator,
    private val scopeProvider: ScopeProvider,
    private val sourceProvider: SourceProvider
) {

    private val scope = scopeProvider.createScope("CastMediaLoader")
    /**
     * Holds the outstanding fallback load request so the next loadMedia call can cancel it. It is
     * cleared once that request completes without being canceled.
     */
    private var pendingResult: PendingResult<RemoteMediaClient.MediaChannelResult>? = null
    private var pendingLoadId: String? = null

    init {
        addSourceLoadedListener()
    }

    private fun removeSourceLoadedListener() =
        castMessageSender.off<PrivateCastSourceEvent.SourceLoaded>(::onSourceLoaded)

    private fun addSourceLoadedListener() =
        castMessageSender.onPrivateClass(PrivateCastSourceEvent.SourceLoaded::class, ::onSourceLoaded)

    /**
     * A source matches when its config URL equals the manifest the receiver reports, and only the
     * first match is used. If no source matches, no subtitles are sent.
     */
    private fun onSourceLoaded(event: PrivateCastSourceEvent.SourceLoaded) {
        val loadedSource = sourceProvider.getSources().firstOrNull { it.config.url == event.newManifest }
        loadedSource?.let { addSubtitles(it.config.subtitleTracks) }
    }

    fun release() {
        removeSourceLoadedListener()
    }

    @Suppress("LongParameterList")
    fun loadMedia(
        castSession: CastSession?,
        sources: List<LoadedSource>,
        remoteControlConfig: RemoteControlConfig,
        autoplay: Boolean,
        playbackRate: Double,
        startIndex: Int,
        startTime: Double?,
        skipQueueLoad: Boolean
    ) {
        val bitmovinMediaQueue = dependencyCreator.createMediaQueue(sources, remoteControlConfig)

        // A null or disconnected session makes loadMedia return without loading anything, although
        // the queue above has already been built.
        val isCastReady = castSession != null && castSession.isConnected
        if (!isCastReady) return

        // V3 is used for both the queue load attempt and the fallback queue data.
        val castReceiverVersion = CastReceiverVersion.V3

        scope.launch {
            // Canceling first lets a new load supersede an unfinished one. The canceled request's
            // callback then sees isCanceled and leaves these fields alone.
            pendingResult?.cancel()
            pendingResult = null
            pendingLoadId = null
            // The session can lack a remote media client, and in that case the coroutine ends
            // without sending a request.
            val remoteMediaClient = castSession?.remoteMediaClient ?: return@launch

            // Falls back to a plain load request when the queue could not be loaded on the receiver
            if (skipQueueLoad || !loadMediaQueue(
                    remoteMediaClient,
                    bitmovinMediaQueue,
                    castReceiverVersion,
                    dependencyCreator,
                    scopeProvider
                )
            ) {
                // The fallback request carries the whole queue starting at startIndex. A null
                // startTime leaves the current time unset, so the receiver chooses the start
                // position.
                val mediaLoadRequestBuilder = MediaLoadRequestData.Builder()
                mediaLoadRequestBuilder.setQueueData(
                    bitmovinMediaQueue.toQueueData(castReceiverVersion, startIndex)
                )
                mediaLoadRequestBuilder.setPlaybackRate(playbackRate)
                mediaLoadRequestBuilder.setAutoplay(autoplay)
                // The same event-forwarding JSON goes into the custom data so the receiver knows
                // which events to report back.
                mediaLoadRequestBuilder.setCustomData(eventForwardingJson())
                startTime?.let { mediaLoadRequestBuilder.setCurrentTime(it.toMillis()) }
                val mediaLoadRequestData = mediaLoadRequestBuilder
                    .build()

                pendingResult = remoteMediaClient.load(mediaLoadRequestData).apply {
                    setResultCallback {
                        // Skipping canceled results keeps a superseded request from clearing the
                        // state of the newer request that replaced it.
                        if (!it.status.isCanceled) {
                            pendingLoadId = null
                            pendingResult = null
                        }
                    }
                }
            }
        }
    }

    private fun addSubtitles(subtitleTracks: List<SubtitleTrack>) {
        subtitleTracks.forEach {
            // Each track goes out as its own addSubtitle message, in list order.
            castMessageSender.send("addSubtitle", it)
        }
    }
}
