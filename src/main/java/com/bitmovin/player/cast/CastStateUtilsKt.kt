/*
 * Builds the next PlayerState from a cast MediaStatus by copying the previous state and replacing
 * its fields with status values. updatePlayerState is the entry point, and the track getters read
 * the client's status lists.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.casting.PlayerState
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient

internal fun updatePlayerState(
    playerState: PlayerState,
    mediaStatus: MediaStatus?,
    activeSubtitleTrack: SubtitleTrack?,
    activeAudioTrack: AudioTrack?,
    currentTime: Double?,
): PlayerState {
    return playerState.buildPlayerState(mediaStatus, activeSubtitleTrack, activeAudioTrack, currentTime)
}

internal fun RemoteMediaClient.availableSubtitleTracks() =
    mediaStatus.availableSubtitleTracks

internal fun RemoteMediaClient.availableAudioTracks() =
    mediaStatus.availableAudioTracks

private fun PlayerState.buildPlayerState(
    mediaStatus: MediaStatus?,
    activeSubtitleTrack: com.bitmovin.player.api.media.subtitle.SubtitleTrack?,
    activeAudioTrack: com.bitmovin.player.api.media.audio.AudioTrack?,
    currentTime: Double?,
): PlayerState {
    val hasEnded = mediaStatus.hasEnded

    return copy(
        isCasting = mediaStatus != null,
        isPaused = mediaStatus.isPaused,
        isPlaying = mediaStatus.isPlaying,
        isPlayingOrBuffering = mediaStatus.isPlayingOrBuffering,
        isStalled = mediaStatus.isStalling,
        hasEnded = hasEnded,
        isMuted = mediaStatus?.isMute ?: isMuted,
        isLive = mediaStatus?.mediaInfo.isLive(),
        volume = mediaStatus.integerVolume,
        currentTime = when {
            // Once playback has ended, currentTime jumps to the previous state's duration, because
            // duration here refers to the receiver and not the new value. With a prior duration of
            // 120.0 it becomes 120.0; with none it becomes 0.0.
            hasEnded -> duration ?: 0.0
            else -> currentTime ?: mediaStatus.currentTime
        },
        duration = if (mediaStatus?.mediaInfo.isLive()) {
            Double.POSITIVE_INFINITY
        } else {
            mediaStatus?.mediaInfo.streamDurationSeconds()
        },
        maxTimeShift = if (mediaStatus?.mediaInfo.isLive()) mediaStatus.seekableLiveDuration else 0.0,
        timeShift = if (mediaStatus?.mediaInfo.isLive()) mediaStatus.timeShift else 0.0,
        subtitle = activeSubtitleTrack ?: subtitle,
        audio = activeAudioTrack ?: audio
    )
}
