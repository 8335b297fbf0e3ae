/*
 * Describes the player operations the rest of the code calls, so callers depend on this interface
 * rather than on a concrete ExoPlayer. Besides Player-style state, positions, formats and
 * listeners, it manages an indexed list of media sources. It also lets callers register callbacks
 * for decoded metadata and for rendered frames. Each add method has a remove counterpart, so
 * whatever registers a listener or callback also has to unregister it.
 */
package com.bitmovin.player.exo

import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import com.bitmovin.player.metadata.MetadataDecodedCallback
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

internal interface ExoPlayerWrapper {
    /**
     * Nullable, so callers must handle the case where no audio format is available.
     */
    val audioFormat: Format?
    val bufferedPosition: Long
    val currentPosition: Long
    val currentTimeline: Timeline
    val currentTrackSelections: TrackSelectionArray
    val duration: Long
    var playWhenReady: Boolean
    /**
     * Nullable, so code that posts to the playback thread must handle there being no looper.
     */
    val playbackLooper: Looper?
    var playbackParameters: PlaybackParameters
    val playbackState: Int
    val rendererCount: Int
    val videoFormat: Format?
    val isCurrentWindowLive: Boolean

    fun addAnalyticsListener(analyticsListener: AnalyticsListener)
    fun addListener(eventListener: Player.Listener)
    /**
     * The index gives the position in the media source list, and the source itself may be null.
     */
    fun addMediaSource(index: Int, mediaSource: MediaSource?)
    fun addMetadataDecodedCallback(onMetadataDecodedCallback: MetadataDecodedCallback)
    /**
     * Keep the same lambda instance to pass to removeRenderFrameCallback, because two separately
     * written lambdas are different objects.
     */
    fun addRenderFrameCallback(onRenderFrameBlock: () -> Unit)
    fun getRendererCapabilities(): Array<RendererCapabilities>
    /**
     * The index should lie between 0 and rendererCount - 1.
     */
    fun getRendererType(index: Int): Int
    fun prepare()
    fun release()
    fun removeAnalyticsListener(analyticsListener: AnalyticsListener)
    fun removeListener(eventListener: Player.Listener)
    fun removeMediaSource(index: Int)
    fun removeMetadataDecodedCallback(onMetadataDecodedCallback: MetadataDecodedCallback)
    fun removeRenderFrameCallback(onRenderFrameBlock: () -> Unit)
    fun seekTo(position: Long)
    /**
     * Unlike the one-argument seekTo, this one also chooses which window to seek into.
     */
    fun seekTo(windowIndex: Int, position: Long)
    /**
     * Replaces the whole source list, whereas addMediaSource and removeMediaSource change it one
     * entry at a time.
     */
    fun setMediaSources(mediaSourceList: List<MediaSource>, useLazyPreparation: Boolean)
    var seekParameters: SeekParameters
    fun setVideoSurface(surface: Surface?)
    fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?)
    var volume: Float
    fun stop()
}
