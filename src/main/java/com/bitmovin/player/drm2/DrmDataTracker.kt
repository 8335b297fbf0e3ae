/*
 * Watches one source's HLS manifest and reports each newly seen Widevine PSSH box as a
 * SourceEvent. Every non-null timeline state from the store triggers a lookup of this source's
 * manifest in the current ExoPlayer timeline. The segments' DRM init data is then compared against
 * what was already reported. Collection runs in a main scope created at construction and stops
 * once dispose cancels it.
 */
package com.bitmovin.player.drm2

import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.events.SourceEventEmitter
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.exo.MediaPeriodUtils
import com.bitmovin.player.store.TrackStore
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.source.hls.HlsManifest
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Tracks DRM data for HLS sources.
 */
internal class DrmDataTracker @Inject constructor(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    store: TrackStore,
    private val eventEmitter: SourceEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
) : Disposable {

    /**
     * Scheme data already reported. It only grows, so each entry is emitted at most once per
     * tracker.
     */
    private val schemeDataList: MutableList<DrmInitData.SchemeData> = mutableListOf()

    private val scope = scopeProvider.createMainScope()

    init {
        store.playbackState().timelineState().flow()
            .filterNotNull()
            .onEach {
                // Null when the current timeline has no HLS manifest for this source, in which
                // case the update is skipped.
                MediaPeriodUtils.getHlsManifestForSource(exoPlayer.currentTimeline, sourceId)?.let {
                    processManifest(it)
                }
            }
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun processManifest(manifest: HlsManifest) {
        val segments = manifest.mediaPlaylist.segments
        // Gathers Widevine scheme data from every segment, removes duplicates shared across
        // segments, then keeps only entries not seen in earlier updates.
        val newSchemeData = segments.flatMap {
            it.drmInitData?.let { drmInitData ->
                DrmInitDataUtils.getSchemeData(drmInitData, WidevineConfig.UUID)
            }.orEmpty()
        }.distinct().filter { !this.schemeDataList.contains(it) }

        newSchemeData.forEach {
            this.schemeDataList.add(it)

            it.data?.let { drmData ->
                eventEmitter.emit(
                    SourceEvent.DrmDataParsed(
                        data = DrmData(drmData, DrmData.Type.PsshBox),
                    ),
                )
            }
        }
    }
}
