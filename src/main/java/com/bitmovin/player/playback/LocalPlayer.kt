/*
 * Implements the playback API on a local ExoPlayer. It dispatches actions to the player store and
 * reads state back from the store and the time service. An ExoPlayer listener, added at
 * construction and removed in release, keeps the store's current time and per-source state up to
 * date. On each timeline change it rewrites every matched source's live state, periods and
 * duration, and marks the source Loaded once. Seek, time shift, speed and dropped frames go
 * straight to the PlaybackService, and bitrate caps go to the track selector.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.audio.AudioQualityDefaults
import com.bitmovin.player.core.PlaybackPlayer
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.exo.sourceId
import com.bitmovin.player.lowlatency.TimeServiceLowLatencyApi
import com.bitmovin.player.period.CombinedPeriodId
import com.bitmovin.player.period.PeriodUid
import com.bitmovin.player.playbackstate.Playback
import com.bitmovin.player.playbackstate.isPlaying
import com.bitmovin.player.store.PlaybackStateAction
import com.bitmovin.player.store.PlayerStore
import com.bitmovin.player.store.SourceStateAction
import com.bitmovin.player.time.LiveState
import com.bitmovin.player.time.LiveWindowInformation
import com.bitmovin.player.time.TimeService
import com.bitmovin.player.util.millisecondsToSeconds
import com.bitmovin.player.video.QualityDefaults
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import javax.inject.Inject

/**
 * Plays the loaded playlist on the local ExoPlayer. Play and pause go through the store, whose
 * playback state the PlaybackStateHandler hands on to the PlaybackService; the sources' live
 * state, duration, periods and loading state follow ExoPlayer's timeline.
 */
internal class LocalPlayer @Inject constructor(
    private val store: PlayerStore,
    private val eventEmitter: PlayerEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
    private val playbackService: PlaybackService,
    private val timeService: TimeService,
    private val sourceProvider: SourceProvider,
    private val trackSelector: DefaultTrackSelector,
    private val playbackHandlers: List<PlaybackHandler>,
) : PlaybackPlayer {
    /**
     * Built on the same time service that supplies currentTime and timeShift.
     */
    override val lowLatency: LowLatencyApi = TimeServiceLowLatencyApi(timeService)

    private val listener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) = updateSources(timeline)
        // Seeks and period transitions move the position without a change in playing state, so the
        // stored time is refreshed here as well.
        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
        ) = updateTime()

        override fun onIsPlayingChanged(isPlaying: Boolean) = updateTime()
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so listener must
     * stay declared above this block or a null would be registered.
     */
    init {
        exoPlayer.addListener(listener)
    }

    /**
     * Read on every access, so it reflects the last playback state dispatched to the store.
     */
    private val playback get() = store.playbackState.playback.value

    private fun updateTime() {
        store.dispatch(PlaybackStateAction.SetCurrentTime(timeService.getCurrentTime()))
    }

    private fun updateSources(timeline: Timeline) {
        // The whole timeline is stored before the per-source updates derived from it.
        store.dispatch(PlaybackStateAction.SetTimeline(timeline))
        val window = Timeline.Window()
        for (index in 0 until timeline.windowCount) {
            timeline.getWindow(index, window)
            // Windows are matched to sources by the media id that LocalSourceLoader set; a window
            // without a known source is skipped.
            val source = sourceProvider.findSourceById(window.mediaItem.sourceId) ?: continue
            // Placeholder windows stand in until the source's real data is known, so they carry no
            // real duration or live data yet.
            if (window.isPlaceholder) continue
            // An unknown duration counts as 0 ms, as for a live window that has no duration yet.
            val durationMs = window.durationMs.takeIf { it != C.TIME_UNSET } ?: 0L
            val liveState = if (window.isLive) {
                // A live window records its start, also 0 when unknown, together with its length;
                // VOD records only the duration.
                LiveWindowInformation(window.windowStartTimeMs.takeIf { it != C.TIME_UNSET } ?: 0L, durationMs)
            } else {
                LiveState(durationMs)
            }
            store.dispatch(SourceStateAction.SetLiveState(source.id, liveState))
            // The range is inclusive, so a window with a single period adds exactly one period id.
            for (periodIndex in window.firstPeriodIndex..window.lastPeriodIndex) {
                val periodId = CombinedPeriodId(source.id, PeriodUid.of(timeline.getUidOfPeriod(periodIndex)))
                store.dispatch(SourceStateAction.AddPeriod(source.id, periodId))
            }
            // Live sources report an infinite duration, and VOD sources report the window duration
            // converted to seconds.
            store.dispatch(
                SourceStateAction.SetDuration(
                    source.id,
                    if (window.isLive) Double.POSITIVE_INFINITY else millisecondsToSeconds(durationMs),
                ),
            )
            // Loaded is set and emitted only while the source is not yet Loaded, so later timeline
            // updates, such as a moving live window, do not repeat it.
            if (source.loadingState != LoadingState.Loaded) {
                store.dispatch(SourceStateAction.SetLoadingState(source.id, LoadingState.Loaded))
                source.eventEmitter.emit(SourceEvent.Loaded(source))
            }
        }
    }

    /**
     * Play and Paused go out here, for requests of the app; ExoPlayerStateHandler reports the
     * changes that ExoPlayer makes on its own.
     */
    override fun play() {
        // The Play event fires only when not already playing, but the Play action below is
        // dispatched on every call.
        if (!playback.isPlaying) {
            // The store time is refreshed first, so it matches the time the event carries.
            updateTime()
            eventEmitter.emit(PlayerEvent.Play(currentTime))
        }
        store.dispatch(PlaybackStateAction.SetPlayback(Playback.Play))
    }

    override fun pause() {
        // Unlike play, calling pause while not playing does nothing, not even a dispatch.
        if (playback.isPlaying) {
            updateTime()
            eventEmitter.emit(PlayerEvent.Paused(currentTime))
            store.dispatch(PlaybackStateAction.SetPlayback(Playback.Paused))
        }
    }

    override fun seek(time: Double) = playbackService.seek(time)
    override fun timeShift(offset: Double) = playbackService.timeShift(offset)

    /**
     * No ads module is part of this build, so no ad plays.
     */
    override val isAd: Boolean get() = false
    override fun skipAd() = Unit
    override fun scheduleAd(adItem: AdItem) = Unit

    override val playbackSpeed: Float get() = playbackService.getPlaybackSpeed()
    override fun updatePlaybackSpeed(speed: Float) = playbackService.setPlaybackSpeed(speed)

    override val currentTime: Double get() = timeService.getCurrentTime()
    override val playbackTimeOffsetToRelativeTime: Double get() = 0.0
    /**
     * The active source's live window start in seconds, for example 5000 ms gives 5.0. It is 0
     * when there is no live window.
     */
    override val playbackTimeOffsetToAbsoluteTime: Double
        get() = (liveWindow?.windowStartTimeMs ?: 0L) / 1000.0
    override val isStalled: Boolean get() = playback == Playback.Stalled
    override val isPaused: Boolean get() = playback == Playback.Paused
    override val isPlaying: Boolean get() = playback.isPlaying
    /**
     * ExoPlayer marks an unknown frame rate with a negative value; that value, 0, or no video
     * format at all give 0.
     */
    override val currentVideoFrameRate: Float get() = exoPlayer.videoFormat?.frameRate?.takeIf { it > 0 } ?: 0f

    /**
     * PlaybackService.getDroppedFrames counts the dropped frames.
     */
    override val droppedVideoFrames: Int get() = playbackService.getDroppedFrames()
    override val timeShift: Double get() = timeService.getTimeShift()
    override val maxTimeShift: Double get() = timeService.getMaxTimeShift()
    override val isLive: Boolean get() = exoPlayer.isCurrentWindowLive
    /**
     * The negated time shift; for example a shift of -30 gives 30. VOD gives null.
     */
    override val liveEdgeOffset: Double? get() = if (isLive) -timeShift else null
    /**
     * Falls back to the defaults while the store holds no video quality.
     */
    override val playbackVideoData: VideoQuality get() = store.playbackState.videoQuality.value ?: QualityDefaults.DEFAULT
    override val playbackAudioData: AudioQuality
        get() = exoPlayer.audioFormat?.let {
            // Built from the current ExoPlayer audio format; a format without an id gets "audio".
            AudioQuality(id = it.id ?: "audio", label = it.label, bitrate = it.bitrate, codec = it.codecs)
        } ?: AudioQualityDefaults.DEFAULT

    /**
     * Non-null only when the active source's stored live state is a LiveWindowInformation, which
     * updateSources sets for live windows only.
     */
    private val liveWindow: LiveWindowInformation?
        get() = sourceProvider.findActiveSource()
            ?.let { store.getState(com.bitmovin.player.store.SourceState::class, it.id).liveState.value as? LiveWindowInformation }

    override fun setMaxSelectableVideoBitrate(bitrate: Int) {
        // Only the maximum video bitrate (bits per second) changes; the other selector parameters
        // are kept.
        trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoBitrate(bitrate))
    }

    /**
     * Stops playback; the playlist stays set until release.
     */
    fun shutdown() {
        // playWhenReady is cleared as well, because stop keeps it, and a later prepare would
        // otherwise start playback by itself.
        exoPlayer.playWhenReady = false
        exoPlayer.stop()
    }

    /**
     * Releases the local playback parts of this playlist and empties the ExoPlayer playlist. The
     * ExoPlayer itself belongs to the player and outlives the playlist.
     */
    override fun release() {
        // The listener is removed first, so emptying the playlist below sends no timeline change
        // into the store.
        exoPlayer.removeListener(listener)
        playbackHandlers.forEach { it.dispose() }
        exoPlayer.setMediaSources(emptyList(), false)
    }
}
