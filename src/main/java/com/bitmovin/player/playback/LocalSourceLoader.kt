/*
 * Loads a playlist into ExoPlayer in a fixed order. It records each source and the active one in
 * the store, sets the media sources, marks every source Loading and emits Load, then calls
 * prepare. LocalPlayer later sees the resulting timeline and marks each source Loaded. Each media
 * source gets its own data source factory with the player's user agent, a stream factory picked by
 * source type, and a DRM session manager made for that source.
 */
package com.bitmovin.player.playback

import android.content.Context
import android.net.Uri
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.drm2.DrmSessionManagerFactory
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.store.PlaybackStateAction
import com.bitmovin.player.store.PlayerStore
import com.bitmovin.player.store.SourceStateAction
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import javax.inject.Inject

/**
 * Hands the playlist's sources to ExoPlayer: one media source per source, in playlist order, each
 * with the DRM session manager its config asks for and its side-loaded subtitle tracks. The first
 * source becomes the active one.
 */
internal class LocalSourceLoader @Inject constructor(
    private val context: Context,
    private val store: PlayerStore,
    private val sourceRegistry: SourceRegistry,
    private val exoPlayer: ExoPlayerWrapper,
    private val drmSessionManagerFactory: DrmSessionManagerFactory,
    private val configService: PlayerConfigService,
) {
    fun load(playlistConfig: PlaylistConfig) {
        val sources = sourceRegistry.sources
        // The registry does not record its initial sources in the store; the loader does.
        sources.forEachIndexed { index, source -> store.dispatch(PlaybackStateAction.AddSource(source.id, index)) }
        // An empty playlist leaves no active source and gives ExoPlayer an empty media list.
        sources.firstOrNull()?.let { store.dispatch(PlaybackStateAction.SetActiveSource(it.id)) }

        // The list keeps playlist order as ExoPlayer's window order; the second argument is
        // resetPosition, true unless preloadAllSources is set.
        exoPlayer.setMediaSources(sources.map(::createMediaSource), !playlistConfig.options.preloadAllSources)
        // Loading is recorded before prepare, so it always comes before the Loaded that
        // LocalPlayer sets from the timeline.
        sources.forEach {
            store.dispatch(SourceStateAction.SetLoadingState(it.id, LoadingState.Loading))
            it.eventEmitter.emit(SourceEvent.Load(it))
        }
        // Without prepare no timeline arrives, and no source would reach Loaded.
        exoPlayer.prepare()
    }

    private fun createMediaSource(source: LoadedSource): MediaSource {
        val config = source.config
        // DefaultDataSource also covers local file, asset and content URIs. Cross-protocol
        // redirects are allowed so an http URL that redirects to https, or back, still loads.
        val dataSourceFactory = DefaultDataSource.Factory(
            context,
            DefaultHttpDataSource.Factory().setUserAgent(configService.userAgent).setAllowCrossProtocolRedirects(true),
        )
        // An expression when must be exhaustive, so adding a SourceType fails to compile until it
        // gets a branch here.
        val factory: MediaSource.Factory = when (config.type) {
            SourceType.Hls -> HlsMediaSource.Factory(dataSourceFactory)
            SourceType.Dash -> DashMediaSource.Factory(dataSourceFactory)
            SourceType.Smooth -> SsMediaSource.Factory(dataSourceFactory)
            SourceType.Progressive -> ProgressiveMediaSource.Factory(dataSourceFactory)
        }
        // Tracks without a URL are dropped; for example three tracks, one without a URL, give two
        // configurations.
        val subtitles = config.subtitleTracks.mapNotNull { track ->
            track.url?.let {
                MediaItem.SubtitleConfiguration.Builder(Uri.parse(it)).setMimeType(track.mimeType)
                    .setLanguage(track.language).setLabel(track.label).setId(track.id).build()
            }
        }
        // The media id is the source id, which is how LocalPlayer maps timeline windows back to
        // sources.
        val mediaItem = MediaItem.Builder().setUri(config.url).setMediaId(source.id).setSubtitleConfigurations(subtitles).build()
        val mediaSource = factory
            .setDrmSessionManagerProvider(DrmSessionManagerProvider { drmSessionManagerFactory.createSessionManager(source) })
            .createMediaSource(mediaItem)
        // Without subtitles, the stream's source is used as is, without merging.
        if (subtitles.isEmpty()) return mediaSource
        // The stream factories leave the item's subtitles out, so each one is merged in as a source of its own.
        val subtitleFactory = SingleSampleMediaSource.Factory(dataSourceFactory)
        // Each subtitle source is given an unset duration. The stream source is passed first, and
        // MergingMediaSource exposes the first source's timeline.
        return MergingMediaSource(mediaSource, *subtitles.map { subtitleFactory.createMediaSource(it, C.TIME_UNSET) }.toTypedArray())
    }
}
