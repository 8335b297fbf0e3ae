/*
 * Supplies the thumbnail for a playback time from a WebVTT thumbnail track. The track is loaded in
 * a coroutine through ThumbnailSourceLoader, and its result replaces the list that getThumbnail
 * searches. The factory at the end wires the asset loader, parser and deficiency listener together
 * and returns null when the source has no track.
 */
package com.bitmovin.player.thumbnail

import android.content.Context
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.playback.ThumbnailProvider
import com.bitmovin.player.errors.DeficiencyListener
import com.bitmovin.player.providers.AssetLoader
import com.bitmovin.player.providers.ThumbnailSource
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.bitmovin.player.providers.ThumbnailTrack as LoadedThumbnailTrack

/**
 * The thumbnails of a source's WebVTT thumbnail track, loaded once when the source is attached;
 * until then, and without a track, there is no thumbnail for any time.
 */
internal class WebVttThumbnailProvider(
    loader: ThumbnailSourceLoader,
    scope: CoroutineScope,
    thumbnailTrack: ThumbnailTrack?
) : ThumbnailProvider {
    /**
     * Written once by the loading coroutine and read from the caller's thread, so the whole list
     * is swapped in with one volatile write.
     */
    @Volatile
    private var thumbnails: List<Thumbnail> = emptyList()

    init {
        if (thumbnailTrack != null) {
            // Runs asynchronously; until the load finishes, getThumbnail returns null.
            scope.launch {
                thumbnails = loader.loadThumbnails(ThumbnailSource.Url(thumbnailTrack.url))
                    .filterIsInstance<LoadedThumbnailTrack.Loaded>()
                    .flatMap { it.thumbnails }
            }
        }
    }

    /**
     * The start bound is included and the end bound is not. With thumbnails [0, 5) and [5, 10),
     * time 5 gets the second one. If intervals overlap, the first in the list wins.
     */
    override fun getThumbnail(time: Double): Thumbnail? =
        thumbnails.firstOrNull { time >= it.start && time < it.end }
}

/** The thumbnail provider of a source with a WebVTT thumbnail track, or null without one. */
internal fun createThumbnailProvider(
    context: Context,
    scopeProvider: ScopeProvider,
    thumbnailTrack: ThumbnailTrack?,
    deficiencyListener: DeficiencyListener
): ThumbnailProvider? = thumbnailTrack?.let {
    val loader = ThumbnailSourceLoader(
        AssetLoader(context.assets, scopeProvider),
        WebVttThumbnailParser(WebvttDecoder()),
        deficiencyListener
    )
    // The loading coroutine runs in a scope created for this provider.
    WebVttThumbnailProvider(loader, scopeProvider.createScope("Thumbnails"), it)
}
