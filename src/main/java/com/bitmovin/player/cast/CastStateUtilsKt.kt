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
    // Returns a new state; the state passed in is left unchanged.
    return playerState.buildPlayerState(mediaStatus, activeSubtitleTrack, activeAudioTrack, currentTime)
}

internal fun RemoteMediaClient.availableSubtitleTracks() =
    getAvailableSubtitleTracks(mediaStatus)

internal fun RemoteMediaClient.availableAudioTracks() =
    getAvailableAudioTracks(mediaStatus)

private fun PlayerState.buildPlayerState(
    mediaStatus: MediaStatus?,
    activeSubtitleTrack: com.bitmovin.player.api.media.subtitle.SubtitleTrack?,
    activeAudioTrack: com.bitmovin.player.api.media.audio.AudioTrack?,
    currentTime: Double?,
): PlayerState {
    val hasEnded = hasEnded(mediaStatus)

    // isCasting depends only on whether a media status exists, not on the session.
    return copy(
        isCasting = mediaStatus != null,
        isPaused = isPaused(mediaStatus),
        isPlaying = isPlaying(mediaStatus),
        isPlayingOrBuffering = isPlayingOrBuffering(mediaStatus),
        isStalled = isStalling(mediaStatus),
        hasEnded = hasEnded,
        isMuted = mediaStatus?.isMute ?: isMuted,
        isLive = mediaStatus?.mediaInfo.isLive(),
        volume = getIntegerVolume(mediaStatus),
        currentTime = when {
            // Once ended, the position is pinned to the previous duration, or 0.0 if none is
            // known, instead of the reported position.
            hasEnded -> duration ?: 0.0
            else -> currentTime ?: getCurrentTime(mediaStatus)
        },
        duration = if (mediaStatus?.mediaInfo.isLive()) {
            // Live streams report an infinite duration; the time-shift fields below apply only to
            // live and are 0.0 otherwise.
            Double.POSITIVE_INFINITY
        } else {
            mediaStatus?.mediaInfo.streamDurationSeconds()
        },
        maxTimeShift = if (mediaStatus?.mediaInfo.isLive()) getSeekableLiveDuration(mediaStatus) else 0.0,
        timeShift = if (mediaStatus?.mediaInfo.isLive()) getTimeShift(mediaStatus) else 0.0,
        subtitle = activeSubtitleTrack ?: subtitle,
        audio = activeAudioTrack ?: audio
    )
}
