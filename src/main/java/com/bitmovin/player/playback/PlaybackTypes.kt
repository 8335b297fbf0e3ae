/*
 * Contracts shared by the playback layer: handlers that hold resources until dispose, lookup and
 * registration of loaded sources, and the per-source bundle that a SourceSession carries.
 * SourceBundle gathers the store view, buffer, error, session and engine objects that a source
 * reads. Each bundle gets its own AudioTrackIdStorage unless one is passed in, and the optional
 * providers default to null. validateSource guards additions, and ExoPlayerBufferApi turns the
 * local player's positions into buffer levels.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.core.PlaybackPlayer
import com.bitmovin.player.engine.MediaEngine
import com.bitmovin.player.errors.DeficiencyListener
import com.bitmovin.player.metadata.TimedMetadata
import com.bitmovin.player.session.PlaybackSession
import com.bitmovin.player.session.PlaybackSessionComponent
import com.bitmovin.player.store.SourceScopedStore
import com.bitmovin.player.tracking.TrackSelectionHandler
import com.bitmovin.player.util.ValueHolder
import com.bitmovin.player.w0.AudioTrackIdStorage

/**
 * Something that holds resources or subscriptions until it is disposed.
 */
internal interface PlaybackHandler {
    fun dispose()
}

/**
 * The require and get forms return a non-null source, while the find forms may return null.
 * SeekService calls findActiveSource, so a seek with no active source emits no Seek event.
 */
internal interface SourceProvider {
    fun requireActiveSource(): LoadedSource
    fun findActiveSource(): LoadedSource?
    fun getSources(): List<LoadedSource>
    fun getSourceById(id: String): LoadedSource
    fun findSourceById(id: String): LoadedSource?
}

internal interface SourceRegistry : PlaybackHandler {
    val sources: List<LoadedSource>
    fun initialize(playbackSessionComponent: PlaybackSessionComponent)
    fun addSource(source: LoadedSource, index: Int)
    fun removeSource(source: LoadedSource)
}

internal interface TimeShiftService {
    fun shiftTimeBy(offset: Double, emitEvent: Boolean)
}

/**
 * What a source reads while it is attached to a player.
 */
internal class SourceBundle(
    val store: SourceScopedStore,
    val bufferProvider: BufferApi,
    val deficiencyListener: DeficiencyListener,
    val playbackSession: PlaybackSession,
    val mediaEngine: MediaEngine,
    val audioTrackIdStorage: AudioTrackIdStorage = AudioTrackIdStorage(),
    val timedMetadata: ValueHolder<TimedMetadata>? = null,
    val qualitySelector: TrackSelectionHandler? = null,
    val thumbnailProvider: ThumbnailProvider? = null,
)

internal fun interface ThumbnailProvider {
    fun getThumbnail(time: Double): Thumbnail?
}

/**
 * The per-source part of a loaded playlist; disposing it detaches the source.
 */
internal class SourceSession(val sourceBundle: SourceBundle, private val onDispose: () -> Unit = {}) : PlaybackHandler {
    // Each call runs onDispose again; with the default lambda nothing happens.
    override fun dispose() = onDispose()
}

/**
 * A source must not be attached to another player when it is added.
 */
internal fun validateSource(source: LoadedSource) {
    // check throws IllegalStateException, with the source id in its message, when the source is
    // already attached.
    check(!source.isAttachedToPlayer) { "The source ${source.id} is already attached to a player" }
}

internal interface RemotePlayer : PlaybackPlayer {
    fun stopCasting()
}

internal interface StartOffsetService : PlaybackHandler

/**
 * Buffer levels of the local player, whatever source is asked for.
 */
internal class ExoPlayerBufferApi(private val exoPlayer: com.bitmovin.player.exo.ExoPlayerWrapper) : BufferApi {
    /**
     * The media argument is only echoed into the result, so audio and video get the same level.
     */
    override fun getLevel(type: BufferType, media: MediaType): BufferLevel = BufferLevel(
        level = when (type) {
            // The gap is clamped at 0, so a buffered position behind the playhead reads 0. For
            // example, buffered 12500 and current 10000 give 2500 / 1000.0 = 2.5.
            BufferType.ForwardDuration -> (exoPlayer.bufferedPosition - exoPlayer.currentPosition).coerceAtLeast(0) / 1000.0
            BufferType.BackwardDuration -> exoPlayer.currentPosition / 1000.0
        },
        media = media,
        type = type,
    )
}
