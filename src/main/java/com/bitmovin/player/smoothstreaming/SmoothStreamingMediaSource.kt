/*
 * Adapts ExoPlayer's SmoothStreaming source so that its periods are SmoothStreamingMediaPeriod
 * instances and some manifest load errors are retried with the error count reset. The nested
 * factory builds these sources by choosing the manifest parser and the per-item DRM session
 * manager. It always passes a null manifest, so the manifest is fetched through the manifest data
 * source factory. Created periods are kept in the parent's mediaPeriods list.
 */
package com.bitmovin.player.smoothstreaming

import com.bitmovin.player.util.DeficiencyUtils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.offline.FilteringManifestParser
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.upstream.ParsingLoadable
import java.io.IOException

internal class SmoothStreamingMediaSource(
    mediaItem: MediaItem,
    manifest: SsManifest?,
    manifestDataSourceFactory: DataSource.Factory?,
    manifestParser: ParsingLoadable.Parser<out SsManifest>?,
    chunkSourceFactory: SsChunkSource.Factory,
    compositeSequenceableLoaderFactory: CompositeSequenceableLoaderFactory,
    drmSessionManager: DrmSessionManager,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    livePresentationDelayMs: Long
) : SsMediaSource(
    mediaItem,
    manifest,
    manifestDataSourceFactory,
    manifestParser,
    chunkSourceFactory,
    compositeSequenceableLoaderFactory,
    drmSessionManager,
    loadErrorHandlingPolicy,
    livePresentationDelayMs
) {

    override fun createPeriod(
        id: MediaSource.MediaPeriodId,
        allocator: Allocator,
        startPositionUs: Long
    ): SmoothStreamingMediaPeriod {
        val eventDispatcher = createEventDispatcher(id)
        val drmEventDispatcher = createDrmEventDispatcher(id)
        // Built from the parent's current manifest and shared loaders, with dispatchers scoped to
        // this period id so its media and DRM events carry that id.
        val period = SmoothStreamingMediaPeriod(
            manifest,
            chunkSourceFactory,
            mediaTransferListener,
            compositeSequenceableLoaderFactory,
            drmSessionManager,
            drmEventDispatcher,
            loadErrorHandlingPolicy,
            eventDispatcher,
            manifestLoaderErrorThrower,
            allocator
        )
        // Registering the period lets the parent source reach it later, for example to hand it a
        // refreshed manifest or drop it on release.
        mediaPeriods.add(period)
        return period
    }

    override fun onLoadError(
        loadable: ParsingLoadable<SsManifest>,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): Loader.LoadErrorAction {
        // Matching errors are retried without counting towards the error limit
        val onLoadError = if (DeficiencyUtils.isCausedBy(error)) {
            Loader.RETRY_RESET_ERROR_COUNT
        } else {
            // All other errors follow the parent's handling, which consults the load error
            // handling policy.
            super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount)
        }
        return onLoadError
    }

    internal class SmoothStreamingMediaSourceFactory(
        chunkSourceFactory: SsChunkSource.Factory,
        manifestDataSourceFactory: DataSource.Factory?
    ) : SsMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory) {
        override fun createMediaSource(mediaItem: MediaItem): SsMediaSource {
            // A MediaItem without localConfiguration fails here with IllegalStateException, since
            // the stream keys come from it.
            checkNotNull(mediaItem.localConfiguration)
            val streamKeys = mediaItem.localConfiguration!!.streamKeys

            var localParser = manifestParser
            // A parser set on the factory is used as is; only the default SsManifestParser is
            // wrapped to keep just the streams named by the stream keys.
            if (localParser == null) {
                localParser = SsManifestParser()
                if (streamKeys.isNotEmpty()) {
                    localParser = FilteringManifestParser(localParser, streamKeys)
                }
            }

            val localFactory = manifestDataSourceFactory
            val localLoader = chunkSourceFactory
            val localHandler = compositeSequenceableLoaderFactory
            // The DRM session manager is resolved per media item from the provider.
            val localProvider = drmSessionManagerProvider.get(mediaItem)
            val localLoadable = loadErrorHandlingPolicy
            val localDelay = livePresentationDelayMs

            // The null manifest makes the source load it through the manifest data source factory
            // and parser.
            return SmoothStreamingMediaSource(
                mediaItem,
                null,
                localFactory,
                localParser,
                localLoader,
                localHandler,
                localProvider,
                localLoadable,
                localDelay
            )
        }
    }
}
