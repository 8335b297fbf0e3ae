/*
 * Defines every player event as a subclass of PlayerEvent, each stamped with the wall-clock time
 * when created. Payload-free events are plain classes that only mark a moment. Data classes carry
 * what a listener needs, such as times, old and new qualities, sources or ad details. PlayerView
 * creates ScalingModeChanged, FullscreenEnter and FullscreenExit and dispatches them by exact
 * class, and it listens for VideoSizeChanged from its player.
 */
package com.bitmovin.player.api.event

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.api.event.data.ImpressionData
import com.bitmovin.player.api.event.data.LicenseData
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.Cue
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.api.advertising.AdQuartile as AdQuartileValue
import com.bitmovin.player.api.metadata.Metadata as MetadataValue

/**
 * Events of the player. The timestamp lives in this base class body, so the serializers derived
 * for the nested classes do not see it.
 */
abstract class PlayerEvent : Event {
    /**
     * Because it sits outside every constructor, data class equals, hashCode, toString and copy
     * ignore it. Two Play(1.0) made at different times are equal, and copy() stamps the new object
     * with a fresh time. It is a var, so it can be overwritten.
     */
    override var timestamp: Long = System.currentTimeMillis()

    /**
     * Classes without a payload compare by identity, so two Active instances are never equal.
     */
    class Active : PlayerEvent()
    class Inactive : PlayerEvent()
    class Destroy : PlayerEvent()
    class Ready : PlayerEvent()
    class Muted : PlayerEvent()
    class Unmuted : PlayerEvent()
    class Seeked : PlayerEvent()
    class TimeShifted : PlayerEvent()
    class StallStarted : PlayerEvent()
    class StallEnded : PlayerEvent()
    class PlaybackFinished : PlayerEvent()
    class RenderFirstFrame : PlayerEvent()
    class DvrWindowExceeded : PlayerEvent()
    class FullscreenEnabled : PlayerEvent()
    class FullscreenDisabled : PlayerEvent()
    class FullscreenEnter : PlayerEvent()
    class FullscreenExit : PlayerEvent()
    class PictureInPictureEnter : PlayerEvent()
    class PictureInPictureExit : PlayerEvent()
    class CastAvailable : PlayerEvent()
    class CastPaused : PlayerEvent()
    class CastPlaying : PlayerEvent()
    class CastPlaybackFinished : PlayerEvent()
    class CastStart : PlayerEvent()
    class CastStopped : PlayerEvent()
    class CastTimeUpdated : PlayerEvent()
    class VrViewingDirectionChange : PlayerEvent()
    class VrViewingDirectionChanged : PlayerEvent()

    /**
     * The only player event that implements ErrorEvent; Warning below carries a PlayerWarningCode
     * but is not an ErrorEvent.
     */
    data class Error(
        override val code: PlayerErrorCode,
        override val message: String,
        override val data: Any? = null,
    ) : PlayerEvent(), ErrorEvent

    data class Warning(
        val code: PlayerWarningCode,
        val message: String,
    ) : PlayerEvent()

    data class Play(val time: Double) : PlayerEvent()
    data class Playing(val time: Double) : PlayerEvent()
    data class Paused(val time: Double) : PlayerEvent()
    data class TimeChanged(val time: Double) : PlayerEvent()
    /**
     * from and to are SeekPosition values rather than plain times.
     */
    data class Seek(val from: SeekPosition, val to: SeekPosition) : PlayerEvent()
    data class TimeShift(val position: Double, val target: Double) : PlayerEvent()
    /**
     * PlayerView stores aspectRatio and requests a layout; a ratio of zero or less leaves the
     * surface filling the view.
     */
    data class VideoSizeChanged(val width: Int, val height: Int, val aspectRatio: Float) : PlayerEvent()
    data class DroppedVideoFrames(val droppedFrames: Int, val elapsedTime: Double) : PlayerEvent()
    /**
     * PlayerView emits this only when scalingMode really changes, carrying the previous mode and
     * the new one.
     */
    data class ScalingModeChanged(val from: ScalingMode, val to: ScalingMode) : PlayerEvent()
    data class PictureInPictureAvailabilityChanged(val isPictureInPictureAvailable: Boolean) : PlayerEvent()
    data class VrStereoChanged(val isStereo: Boolean) : PlayerEvent()

    data class VideoPlaybackQualityChanged(
        val oldVideoQuality: VideoQuality?,
        val newVideoQuality: VideoQuality?,
    ) : PlayerEvent()

    data class AudioPlaybackQualityChanged(
        val oldAudioQuality: AudioQuality?,
        val newAudioQuality: AudioQuality?,
    ) : PlayerEvent()

    data class SourceAdded(val source: Source, val index: Int) : PlayerEvent()
    data class SourceRemoved(val source: Source, val index: Int) : PlayerEvent()
    data class PlaylistTransition(val from: Source, val to: Source) : PlayerEvent()

    data class CueEnter(val cue: Cue) : PlayerEvent()
    data class CueExit(val cue: Cue) : PlayerEvent()

    /**
     * The payload types are imported under aliases because Metadata and AdQuartile are also the
     * names of event classes here.
     */
    data class Metadata(val metadata: MetadataValue, val type: String) : PlayerEvent()
    data class Impression(val data: ImpressionData) : PlayerEvent()
    data class LicenseValidated(val data: LicenseData) : PlayerEvent()

    data class CastStarted(val deviceName: String? = null) : PlayerEvent()
    data class CastWaitingForDevice(val castPayload: CastPayload) : PlayerEvent()

    data class AdBreakStarted(val adBreak: AdBreak?) : PlayerEvent()
    data class AdBreakFinished(val adBreak: AdBreak?) : PlayerEvent()
    data class AdClicked(val clickThroughUrl: String?) : PlayerEvent()
    /**
     * Reports a bare Int code rather than an ErrorCode and is not an ErrorEvent; every reference
     * field may be null.
     */
    data class AdError(
        val adItem: AdItem?,
        val code: Int,
        val message: String?,
        val adConfig: AdConfig?,
    ) : PlayerEvent()
    data class AdFinished(val ad: Ad?) : PlayerEvent()
    data class AdSkipped(val ad: Ad?) : PlayerEvent()
    data class AdLinearityChanged(val isLinear: Boolean) : PlayerEvent()
    data class AdManifestLoad(val adConfig: AdConfig, val adBreak: AdBreak?) : PlayerEvent()
    /**
     * Repeats AdManifestLoad's fields and adds downloadTime.
     */
    data class AdManifestLoaded(
        val adConfig: AdConfig,
        val adBreak: AdBreak?,
        val downloadTime: Long,
    ) : PlayerEvent()
    data class AdQuartile(val quartile: AdQuartileValue) : PlayerEvent()
    data class AdScheduled(val numberOfAds: Int) : PlayerEvent()
    /**
     * The ad and its source type may be null, while duration, timeOffset, skipOffset and
     * indexInQueue always have a value.
     */
    data class AdStarted(
        val clientType: AdSourceType?,
        val clickThroughUrl: String?,
        val indexInQueue: Int,
        val duration: Double,
        val timeOffset: Double,
        val position: String?,
        val skipOffset: Double,
        val ad: Ad?,
    ) : PlayerEvent()
}
