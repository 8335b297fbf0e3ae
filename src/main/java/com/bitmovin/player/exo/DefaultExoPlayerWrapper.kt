/*
 * Wraps an ExoPlayer behind the ExoPlayerWrapper interface and passes nearly every property and
 * call straight through to it. At construction it registers one internal Player.Listener. That
 * listener sends first-frame and metadata events to two callback lists, which the rest of the
 * player fills and empties through the add and remove methods. release detaches that listener
 * before it releases the ExoPlayer. The file also maps a media item to its source id and offers an
 * object form of two timeline lookups.
 */
package com.bitmovin.player.exo

import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import com.bitmovin.player.metadata.MetadataDecodedCallback
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.analytics.AnalyticsListener

/**
 * The ExoPlayer a player plays on. Every call must come from the player's application (main)
 * thread.
 */
internal class DefaultExoPlayerWrapper(private val exoPlayer: ExoPlayer) : ExoPlayerWrapper {
    /**
     * Callbacks run in the order they were added. Adding the same one twice runs it twice, and
     * each remove call takes out one entry.
     */
    private val renderFrameCallbacks = mutableListOf<() -> Unit>()
    private val metadataCallbacks = mutableListOf<MetadataDecodedCallback>()

    /**
     * This is the only listener the class adds itself. It is registered once in init and removed
     * in release, and it drives both callback lists.
     */
    private val callbackListener = object : Player.Listener {
        // The loop runs over a copy of the list. A callback can therefore add or remove callbacks
        // while it runs without causing a ConcurrentModificationException, and such changes take
        // effect from the next event.
        override fun onRenderedFirstFrame() = renderFrameCallbacks.toList().forEach { it() }
        // Metadata follows the same copy-before-iterating rule as first frames, and every
        // registered callback gets the same Metadata object.
        override fun onMetadata(metadata: Metadata) = metadataCallbacks.toList().forEach { it.onMetadataDecoded(metadata) }
    }

    init {
        exoPlayer.addListener(callbackListener)
    }

    override val audioFormat: Format? get() = exoPlayer.audioFormat
    override val bufferedPosition: Long get() = exoPlayer.bufferedPosition
    override val currentPosition: Long get() = exoPlayer.currentPosition
    override val currentTimeline: Timeline get() = exoPlayer.currentTimeline
    override val currentTrackSelections: TrackSelectionArray get() = exoPlayer.currentTrackSelections
    override val duration: Long get() = exoPlayer.duration
    override var playWhenReady: Boolean
        get() = exoPlayer.playWhenReady
        set(value) {
            exoPlayer.playWhenReady = value
        }
    override val playbackLooper: Looper? get() = exoPlayer.playbackLooper
    override var playbackParameters: PlaybackParameters
        get() = exoPlayer.playbackParameters
        set(value) {
            exoPlayer.playbackParameters = value
        }
    override val playbackState: Int get() = exoPlayer.playbackState
    override val rendererCount: Int get() = exoPlayer.rendererCount
    override val videoFormat: Format? get() = exoPlayer.videoFormat
    override val isCurrentWindowLive: Boolean get() = exoPlayer.isCurrentMediaItemLive
    override var seekParameters: SeekParameters
        get() = exoPlayer.seekParameters
        set(value) {
            exoPlayer.setSeekParameters(value)
        }
    override var volume: Float
        get() = exoPlayer.volume
        set(value) {
            exoPlayer.volume = value
        }

    override fun addAnalyticsListener(analyticsListener: AnalyticsListener) = exoPlayer.addAnalyticsListener(analyticsListener)
    override fun addListener(eventListener: Player.Listener) = exoPlayer.addListener(eventListener)
    override fun addMediaSource(index: Int, mediaSource: MediaSource?) {
        // A null media source is ignored: nothing is added, and the playlist indices stay as they
        // were.
        mediaSource?.let { exoPlayer.addMediaSource(index, it) }
    }

    override fun addMetadataDecodedCallback(onMetadataDecodedCallback: MetadataDecodedCallback) {
        metadataCallbacks.add(onMetadataDecodedCallback)
    }

    override fun addRenderFrameCallback(onRenderFrameBlock: () -> Unit) {
        renderFrameCallbacks.add(onRenderFrameBlock)
    }

    /**
     * The array has one entry per renderer, in renderer index order, so entry i matches
     * getRendererType(i). With two renderers the array has exactly two entries.
     */
    override fun getRendererCapabilities(): Array<RendererCapabilities> =
        Array(exoPlayer.rendererCount) { exoPlayer.getRenderer(it).capabilities }

    override fun getRendererType(index: Int): Int = exoPlayer.getRendererType(index)
    override fun prepare() = exoPlayer.prepare()
    /**
     * The internal listener is removed before the ExoPlayer is released, but the callback lists
     * are kept as they are.
     */
    override fun release() {
        exoPlayer.removeListener(callbackListener)
        exoPlayer.release()
    }

    override fun removeAnalyticsListener(analyticsListener: AnalyticsListener) = exoPlayer.removeAnalyticsListener(analyticsListener)
    override fun removeListener(eventListener: Player.Listener) = exoPlayer.removeListener(eventListener)
    /**
     * Removal goes by playlist index, the same index space that addMediaSource and
     * seekTo(windowIndex, position) use.
     */
    override fun removeMediaSource(index: Int) = exoPlayer.removeMediaItem(index)
    override fun removeMetadataDecodedCallback(onMetadataDecodedCallback: MetadataDecodedCallback) {
        metadataCallbacks.remove(onMetadataDecodedCallback)
    }

    override fun removeRenderFrameCallback(onRenderFrameBlock: () -> Unit) {
        // Removal goes by equality, which for a lambda is its identity, so the caller must pass
        // the very function object it added.
        renderFrameCallbacks.remove(onRenderFrameBlock)
    }

    override fun seekTo(position: Long) = exoPlayer.seekTo(position)
    override fun seekTo(windowIndex: Int, position: Long) = exoPlayer.seekTo(windowIndex, position)
    /**
     * Lazy preparation is a setting of the ExoPlayer builder, fixed when the player is built; the
     * position always starts over with a new list.
     */
    override fun setMediaSources(mediaSourceList: List<MediaSource>, useLazyPreparation: Boolean) {
        // The second argument is ExoPlayer's resetPosition flag, and useLazyPreparation is not
        // passed on.
        exoPlayer.setMediaSources(mediaSourceList, true)
    }

    override fun setVideoSurface(surface: Surface?) = exoPlayer.setVideoSurface(surface)
    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) = exoPlayer.setVideoSurfaceHolder(surfaceHolder)
    override fun stop() = exoPlayer.stop()
}

/**
 * A source's id is the media id of its ExoPlayer media item.
 */
internal val MediaItem.sourceId: String get() = mediaId

/**
 * Object form of the timeline lookups in MediaPeriodUtils.kt, for callers that pass the timeline.
 */
internal object MediaPeriodUtils {
    /**
     * Both lookups forward to the Timeline extensions of the same name, so a null result comes
     * straight from those lookups.
     */
    fun getSourceId(timeline: Timeline, mediaPeriodId: MediaPeriodId): String? = timeline.getSourceIdForPeriod(mediaPeriodId)

    fun getHlsManifestForSource(timeline: Timeline, sourceId: String): HlsManifest? = timeline.getHlsManifestForSource(sourceId)
}
