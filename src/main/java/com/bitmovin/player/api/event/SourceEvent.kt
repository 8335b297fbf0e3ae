/*
 * Defines every event a source emits as a nested class of one abstract base, so a listener can
 * match on the concrete type and read its fields. Each event records its own wall-clock time when
 * the object is built. Most events carry plain values, tracks or qualities. Changes come in three
 * forms: old/new pairs, single additions or removals, or whole before/after lists.
 */
package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.source.Source

/**
 * Events of a source. The timestamp lives in this base class body, so the serializers derived
 * for the nested classes do not see it.
 */
abstract class SourceEvent : Event {
    /**
     * Set in milliseconds since the epoch when the event object is constructed, not when it is
     * delivered, and a var so a dispatcher can overwrite it. It sits outside the data class
     * constructors, so it takes no part in their equals, hashCode or toString. Two events with the
     * same fields but different times therefore compare equal.
     */
    override var timestamp: Long = System.currentTimeMillis()

    /**
     * A plain class with no fields: unlike the data classes, two instances are equal only if they
     * are the same object.
     */
    class Unloaded : SourceEvent()

    data class Load(val source: Source) : SourceEvent()
    data class Loaded(val source: Source) : SourceEvent()

    /**
     * Transient keeps only data out of serialisation. data still takes part in the data class
     * equals and hashCode, so two errors that differ only in data are unequal.
     */
    data class Error(
        override val code: SourceErrorCode,
        override val message: String,
        @kotlinx.serialization.Transient override val data: Any? = null,
    ) : SourceEvent(), ErrorEvent

    data class Warning(val code: SourceWarningCode, val message: String) : SourceEvent()

    data class DurationChanged(val from: Double, val to: Double) : SourceEvent()

    /**
     * isSuccess is carried beside httpStatus rather than derived from it, so a listener should
     * read the flag instead of judging the status code.
     */
    data class DownloadFinished(
        val downloadType: HttpRequestType,
        val url: String,
        val lastRedirectLocation: String?,
        val downloadTime: Double,
        val httpStatus: Int,
        val size: Long,
        val isSuccess: Boolean,
    ) : SourceEvent()

    data class DrmDataParsed(val data: DrmData) : SourceEvent()
    data class MetadataParsed(val metadata: Metadata, val type: String) : SourceEvent()

    data class AudioAdded(val audioTrack: AudioTrack, val time: Double) : SourceEvent()
    data class AudioRemoved(val audioTrack: AudioTrack, val time: Double) : SourceEvent()
    /**
     * Either side may be null, for a change from no track or to no track.
     */
    data class AudioChanged(val oldAudioTrack: AudioTrack?, val newAudioTrack: AudioTrack?) : SourceEvent()
    data class AudioTrackAdded(val audioTrack: AudioTrack) : SourceEvent()
    data class AudioTrackRemoved(val audioTrack: AudioTrack) : SourceEvent()
    data class AudioTrackChanged(val oldAudioTrack: AudioTrack?, val newAudioTrack: AudioTrack?) : SourceEvent()
    /**
     * Carries both complete lists so a listener can diff them; either list may be empty.
     */
    data class AudioTracksChanged(
        val oldAudioTracks: List<AudioTrack>,
        val newAudioTracks: List<AudioTrack>,
    ) : SourceEvent()

    data class AudioQualityAdded(val audioQuality: AudioQuality) : SourceEvent()
    data class AudioQualityRemoved(val audioQuality: AudioQuality) : SourceEvent()
    data class AudioQualityChanged(
        val oldAudioQuality: AudioQuality?,
        val newAudioQuality: AudioQuality?,
    ) : SourceEvent()
    data class AudioDownloadQualityChanged(
        val oldAudioQuality: AudioQuality?,
        val newAudioQuality: AudioQuality?,
    ) : SourceEvent()
    data class AudioQualitiesChanged(
        val oldAudioQualities: List<AudioQuality>,
        val newAudioQualities: List<AudioQuality>,
    ) : SourceEvent()

    data class SubtitleAdded(val subtitleTrack: SubtitleTrack) : SourceEvent()
    data class SubtitleRemoved(val subtitleTrack: SubtitleTrack) : SourceEvent()
    data class SubtitleTrackAdded(val subtitleTrack: SubtitleTrack) : SourceEvent()
    data class SubtitleTrackRemoved(val subtitleTrack: SubtitleTrack) : SourceEvent()
    data class SubtitleChanged(
        val oldSubtitleTrack: SubtitleTrack?,
        val newSubtitleTrack: SubtitleTrack?,
    ) : SourceEvent()
    data class SubtitleTrackChanged(
        val oldSubtitleTrack: SubtitleTrack?,
        val newSubtitleTrack: SubtitleTrack?,
    ) : SourceEvent()
    data class SubtitleTracksChanged(
        val oldSubtitleTracks: List<SubtitleTrack>,
        val newSubtitleTracks: List<SubtitleTrack>,
    ) : SourceEvent()

    data class VideoQualityAdded(val videoQuality: VideoQuality) : SourceEvent()
    data class VideoQualityRemoved(val videoQuality: VideoQuality) : SourceEvent()
    /**
     * Unlike every other quality change here, both sides are non-null, so an emitter needs a
     * quality before and after.
     */
    data class VideoQualityChanged(
        val oldVideoQuality: VideoQuality,
        val newVideoQuality: VideoQuality,
    ) : SourceEvent()
    data class VideoDownloadQualityChanged(
        val oldVideoQuality: VideoQuality?,
        val newVideoQuality: VideoQuality?,
    ) : SourceEvent()
    data class VideoQualitiesChanged(
        val oldVideoQualities: List<VideoQuality>,
        val newVideoQualities: List<VideoQuality>,
    ) : SourceEvent()
}
