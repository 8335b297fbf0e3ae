/*
 * Turns player API calls into operations on the wrapped ExoPlayer, the seek service and the
 * time-shift service, and turns ExoPlayer callbacks into player events and error reports.
 * Construction subscribes to DVR-window events and adds two ExoPlayer listeners. dispose removes
 * them and sets a flag that turns later error and DVR callbacks into no-ops. The state shared
 * across calls is the regular speed, a scrub speed that overrides it while non-zero, a running
 * dropped-frame total, and a flag that makes the next play() jump to live after the DVR window was
 * exceeded.
 */
package com.bitmovin.player.playback

import android.media.MediaCodec

import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.playlist.ReplayMode
import com.bitmovin.player.errors.DeficiencyService
import com.bitmovin.player.errors.DeficiencyUtils
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.exo.MediaPeriodUtils
import com.bitmovin.player.seek.SeekService
import com.bitmovin.player.playbackstate.Playback as PlaybackState
import com.bitmovin.player.playbackstate.isPlaying
import com.bitmovin.player.store.PlayerStore
import com.bitmovin.player.store.StorePlayerExtensions
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.TimeUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.video.VideoSize

import javax.inject.Inject

import kotlinx.coroutines.cancel

internal class PlaybackController @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: PlayerEventEmitter,
    private val configService: PlayerConfigService,
    private val deficiencyService: DeficiencyService,
    private val exoPlayer: ExoPlayerWrapper,
    private val sourceProvider: SourceProvider,
    private val timeShiftService: TimeShiftService,
    private val seekService: SeekService
) : PlaybackService {
    /**
     * Scope owned by this controller and cancelled in dispose.
     */
    private val scope = scopeProvider.createScope()
    /**
     * Zero means no scrub is active and the regular playbackSpeed applies.
     */
    private var scrubSpeed = 0f
    private var droppedFrames = 0
    private var playbackSpeed = 1f
    private var dvrExceeded = false
    private var seekPending = false
    private var disposed = false

    /**
     * Read from the store on every access, so it always reflects the store's current value.
     */
    private val currentPlaybackState: PlaybackState
        get() = store.playbackState.playback.value

    override fun isLive(): Boolean = exoPlayer.isCurrentWindowLive

    override fun getPlaybackSpeed(): Float = playbackSpeed

    override fun pause() {
        exoPlayer.playWhenReady = false
    }

    override fun play() {
        exoPlayer.playWhenReady = true

        // Set when the DVR window was exceeded while not playing. Resuming then jumps to the live
        // edge instead of continuing from the old position.
        if (dvrExceeded) {
            seekToLive()
        }
    }

    override fun getDroppedFrames(): Int = droppedFrames

    override fun seek(time: Double) {
        // Passes false as the emit flag when playback has finished, and true otherwise.
        seekToTime(time, this.currentPlaybackState != PlaybackState.Finished)
    }

    override fun setPlaybackSpeed(speed: Float) {
        if (speed <= 0) {
            // Ignore zero and negative speeds.
            return
        }

        // Stored even while a scrub speed is active, so that applySpeed(0f) can restore it. For
        // example, setPlaybackSpeed(2f) during a scrub at 4f leaves the player at 4f until
        // applySpeed(0f) switches it to 2f.
        playbackSpeed = speed
        // An active scrub speed takes precedence over the regular playback speed.
        if (scrubSpeed != 0f) {
            return
        }

        // Keeps the current pitch and changes only the speed.
        exoPlayer.playbackParameters = PlaybackParameters(
            speed,
            exoPlayer.playbackParameters.pitch
        )
    }

    override fun timeShift(offset: Double) {
        seekByOffset(offset, true)
    }

    override fun seekToTime(time: Double, emitEvent: Boolean) {
        seekToSource(sourceProvider.requireActiveSource(), time, emitEvent)
    }

    /**
     * While playing, the jump to live happens at once. Otherwise the flag defers it to the next
     * play().
     */
    private fun handleDvrWindowExceeded(ignore: PlayerEvent.DvrWindowExceeded) {
        if (disposed) {
            return
        }

        dvrExceeded = true
        if (currentPlaybackState.isPlaying) {
            seekToLive()
        }
    }

    override fun switchSource(to: LoadedSource, time: Double) {
        seekToSource(to, time, this.currentPlaybackState != PlaybackState.Finished)
    }

    private fun seekToSource(to: LoadedSource, time: Double, emitEvent: Boolean) {
        // All seeks, source switches and replays funnel through the seek service here.
        seekService.seek(to, time, emitEvent)
    }

    override fun seekByOffset(offset: Double, emitEvent: Boolean) {
        timeShiftService.shiftTimeBy(offset, emitEvent)
        // An explicit time shift replaces any pending jump to live.
        dvrExceeded = false
    }

    /**
     * Unlike setPlaybackSpeed, zero is accepted here and ends the scrub.
     */
    override fun applySpeed(speed: Float) {
        if (speed < 0) {
            return
        }

        scrubSpeed = speed
        // A scrub speed of zero restores the regular playback speed.
        if (speed == 0f) {
            exoPlayer.playbackParameters = PlaybackParameters(
                playbackSpeed,
                exoPlayer.playbackParameters.pitch
            )
        } else {
            exoPlayer.playbackParameters = PlaybackParameters(
                scrubSpeed,
                exoPlayer.playbackParameters.pitch
            )
        }
    }

    override fun setSeekMode(seekMode: SeekMode?) {
        val newSeekMode = when (seekMode) {
            // A null mode falls back to exact seeking.
            null, SeekMode.Exact -> SeekParameters.EXACT
            SeekMode.NextSync -> SeekParameters.NEXT_SYNC
            SeekMode.ClosestSync -> SeekParameters.CLOSEST_SYNC
            SeekMode.PreviousSync -> SeekParameters.PREVIOUS_SYNC
        }

        exoPlayer.seekParameters = newSeekMode
    }

    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            if (disposed) {
                return
            }

            // Only renderer, unexpected and source ExoPlaybackExceptions are reported. Any other
            // error type is ignored.
            when (error) {
                is ExoPlaybackException -> when (error.type) {
                    ExoPlaybackException.TYPE_RENDERER -> reportRendererError(error)
                    ExoPlaybackException.TYPE_UNEXPECTED -> reportUnexpectedError(error)
                    ExoPlaybackException.TYPE_SOURCE -> reportSourceError(error)
                    else -> Unit
                }
                else -> Unit
            }
        }

        private fun getMediaPeriodSourceId(exoPlaybackException: ExoPlaybackException): String? {
            // Errors without a media period cannot be tied to a source, so the caller drops them.
            val mediaPeriodId = exoPlaybackException.mediaPeriodId ?: return null

            return MediaPeriodUtils.getSourceId(exoPlayer.currentTimeline, mediaPeriodId)
        }

        private fun reportSourceError(exoPlaybackException: ExoPlaybackException) {
            // Dropped silently when no source id is found. It is also dropped when the source, or
            // its deficiency listener, is missing.
            val sourceId = getMediaPeriodSourceId(exoPlaybackException) ?: return
            val wrappedException = DeficiencyUtils.unwrap(exoPlaybackException)
            sourceProvider.findSourceById(sourceId)?.deficiencyListener?.let {
                it.onError(
                    SourceErrorCode.General,
                    exoPlaybackException.sourceException,
                    wrappedException.message.orEmpty()
                )
            }
        }

        private fun reportDrmError(
            exoPlaybackException: ExoPlaybackException,
            cryptoException: MediaCodec.CryptoException
        ) {
            val sourceId = getMediaPeriodSourceId(exoPlaybackException) ?: return
            // Only an expired key gets its own code. Every other crypto error maps to the general
            // DRM code.
            val errorCode = when (cryptoException.errorCode) {
                MediaCodec.CryptoException.ERROR_KEY_EXPIRED -> SourceErrorCode.DrmKeyExpired
                else -> SourceErrorCode.DrmGeneral
            }
            sourceProvider.findSourceById(sourceId)?.deficiencyListener?.let {
                it.onError(
                    errorCode,
                    cryptoException,
                    cryptoException.message.orEmpty()
                )
            }
        }

        private fun reportRendererError(error: ExoPlaybackException) {
            val wrappedException = DeficiencyUtils.unwrap(error.rendererException)
            // Crypto failures from a renderer go to the owning source as DRM errors. Everything
            // else goes to the player-level deficiency service.
            if (wrappedException is MediaCodec.CryptoException) {
                reportDrmError(error, wrappedException)
                return
            }

            deficiencyService.onError(
                PlayerErrorCode.General,
                wrappedException,
                wrappedException.message.orEmpty()
            )
        }

        private fun reportUnexpectedError(error: ExoPlaybackException) {
            val wrappedException = DeficiencyUtils.unwrap(error.unexpectedException)
            // Reports the original unexpected exception as the cause but takes the message from
            // its unwrapped form.
            deficiencyService.onError(
                PlayerErrorCode.General,
                error.unexpectedException,
                wrappedException.message.orEmpty()
            )
        }

        override fun onRenderedFirstFrame() {
            eventEmitter.emit(PlayerEvent.RenderFirstFrame())
        }
    }

    private val analyticsListener = object : AnalyticsListener {
        override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
            // A zero height yields 1 instead of dividing by zero. Otherwise the pixel aspect is
            // applied: 1440x1080 with a pixel ratio of 1.333 gives about 1.78.
            val aspectRatio = if (videoSize.height == 0) {
                1f
            } else {
                videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
            }

            eventEmitter.emit(PlayerEvent.VideoSizeChanged(videoSize.width, videoSize.height, aspectRatio))
        }

        override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
            // The field keeps a running total since the last reset, while the event carries only
            // this report's count and its elapsed time converted to seconds.
            this@PlaybackController.droppedFrames += droppedFrames
            eventEmitter.emit(PlayerEvent.DroppedVideoFrames(droppedFrames, TimeUtils.millisecondsToSeconds(elapsedMs)))
        }
    }

    init {
        // Registered by function reference, and dispose removes it with the same reference.
        eventEmitter.on(
            PlayerEvent.DvrWindowExceeded::class,
            ::handleDvrWindowExceeded
        )
        resetState()
        exoPlayer.addListener(playerListener)
        exoPlayer.addAnalyticsListener(analyticsListener)
    }

    private fun resetState() {
        droppedFrames = 0
        dvrExceeded = false
        seekPending = false
    }

    /**
     * Time-shifting by an offset of zero targets the live edge and emits the event.
     */
    private fun seekToLive() {
        dvrExceeded = false

        timeShift(0.0)
    }

    /**
     * The disposed flag makes any callback still in flight a no-op.
     */
    override fun dispose() {
        scope.cancel()
        eventEmitter.off(::handleDvrWindowExceeded)
        exoPlayer.removeListener(playerListener)
        exoPlayer.removeAnalyticsListener(analyticsListener)
        disposed = true
    }

    override fun replay() {
        // LastSource restarts from the last source, and every other replay mode restarts from the
        // first.
        val loadedSource = when (configService.playlistOptions.replayMode) {
            ReplayMode.LastSource -> sourceProvider.getSources().last()
            else -> sourceProvider.getSources().first()
        }

        // Seeks to the start without emitting a seek event. The replay notification follows.
        seekToSource(loadedSource, 0.0, false)

        StorePlayerExtensions.notifyReplay(store, eventEmitter)
    }
}
