/*
 * Reads Cast MediaStatus values that the player needs: available and active tracks, positions,
 * volume and playback state. Every member accepts a null status and then yields an empty list,
 * 0.0, false or null. For getActiveSubtitleTrack, a null status yields CueController.OFF. Track
 * lists are mapped through MediaTrackMapper, and the active-track lookups match those mapped
 * tracks against the status's activeTrackIds.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.subtitle.CueController
import com.bitmovin.player.util.toSeconds
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack

internal val MediaStatus?.availableAudioMediaTracks: List<MediaTrack>
    get() = this?.mediaInfo?.mediaTracks?.filter { it.type == MediaTrack.TYPE_AUDIO } ?: emptyList()

internal val MediaStatus?.availableAudioTracks: List<AudioTrack>
    get() = availableAudioMediaTracks.map(MediaTrackMapper::toAudioTrack)

internal val MediaStatus?.availableSubtitleMediaTracks: List<MediaTrack>
    get() = this?.mediaInfo?.mediaTracks?.filter {
        // Text tracks count as subtitles only with the subtitles, captions, unknown or none
        // subtype. Other text subtypes, such as chapters or metadata, are left out.
        it.type == MediaTrack.TYPE_TEXT && (
            it.subtype == MediaTrack.SUBTYPE_SUBTITLES || it.subtype == MediaTrack.SUBTYPE_CAPTIONS ||
                it.subtype == MediaTrack.SUBTYPE_UNKNOWN || it.subtype == MediaTrack.SUBTYPE_NONE
            )
    } ?: emptyList()

internal val MediaStatus?.availableSubtitleTracks: List<SubtitleTrack>
    get() = availableSubtitleMediaTracks.map(MediaTrackMapper::toSubtitleTrack)

internal val MediaStatus?.currentTime: Double
    get() = this?.streamPosition?.toSeconds() ?: .0

/**
 * Ended means idle because playback finished. An idle state for any other reason, such as an error
 * or an interruption, is not reported as ended.
 */
internal val MediaStatus?.hasEnded: Boolean
    get() = this?.playerState == MediaStatus.PLAYER_STATE_IDLE &&
        this?.idleReason == MediaStatus.IDLE_REASON_FINISHED

/**
 * Cast reports volume as a fraction from 0.0 to 1.0, which is scaled and truncated. For example,
 * 0.555 becomes 55, and a null status becomes 0.
 */
internal val MediaStatus?.integerVolume: Int
    get() = ((this?.streamVolume ?: 0.0) * 100).toInt()

/**
 * startTime minus endTime is clamped to at most zero, so the duration comes out non-positive. For
 * example, start 10000 and end 70000 give -60000 before toSeconds.
 */
internal val MediaStatus?.seekableLiveDuration: Double
    get() = this?.liveSeekableRange?.let {
        (it.startTime - it.endTime).coerceAtMost(0L).toSeconds()
    } ?: .0

/**
 * The offset from the live edge is clamped to at most zero. For example, position 50000 with end
 * 70000 gives -20000, and a position past the end gives 0.
 */
internal val MediaStatus?.timeShift: Double
    get() = this?.liveSeekableRange?.let {
        (this.streamPosition - it.endTime).coerceAtMost(0L).toSeconds()
    } ?: .0

internal val MediaStatus?.isPaused: Boolean
    get() = this?.playerState == MediaStatus.PLAYER_STATE_PAUSED

internal val MediaStatus?.isPlaying: Boolean
    get() = this?.playerState == MediaStatus.PLAYER_STATE_PLAYING

internal val MediaStatus?.isPlayingOrBuffering: Boolean
    get() = this?.playerState == MediaStatus.PLAYER_STATE_PLAYING ||
        this?.playerState == MediaStatus.PLAYER_STATE_BUFFERING

internal val MediaStatus?.isStalling: Boolean
    get() = this?.playerState == MediaStatus.PLAYER_STATE_BUFFERING

/**
 * The OFF entry is never reported as active. Each id is compared as a Long, and a null status or
 * activeTrackIds yields no match.
 */
private fun <T : Track> MediaStatus?.findActiveTrack(availableTracks: List<T>) =
    availableTracks.firstOrNull {
        it.id != CueController.OFF.id && this?.activeTrackIds?.contains(it.id.toLong()) == true
    }

internal fun MediaStatus?.getActiveAudioTrack(availableAudioTracks: List<AudioTrack>) =
    findActiveTrack(availableAudioTracks)

/**
 * Unlike the audio lookup, which can return null, this falls back to OFF when no subtitle track is
 * active.
 */
internal fun MediaStatus?.getActiveSubtitleTrack(availableSubtitleTracks: List<SubtitleTrack>) =
    findActiveTrack(availableSubtitleTracks) ?: CueController.OFF
