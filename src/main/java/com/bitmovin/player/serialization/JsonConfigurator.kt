/*
 * Builds the kotlinx.serialization Json settings for the player's public types: a serializers
 * module that maps each event, config, ad, track, quality and metadata class to its serializer,
 * plus three encoder flags. Exact-class contextual entries serve lookups of types that have no
 * generated serializer. PolymorphicSerializer entries for Event, PlayerEvent, SourceEvent and
 * DeviceDescription, together with the polymorphic blocks for Metadata.Entry, AdData, VastAdData,
 * SourceConfig, Quality and DeviceDescription, let a value typed as a supertype be written and
 * read back with a jvmType key that names its concrete class. Many classes are registered more
 * than once, first plainly and then through a contextual overload that also receives their
 * supertypes, and such repeats stay legal only while each names the same serializer. The object
 * holds no state, so applying it to any JsonBuilder gives the same configuration.
 */
package com.bitmovin.player.serialization

import android.graphics.Bitmap
import android.net.Uri

import com.bitmovin.player.advertising.DefaultAdConfig
import com.bitmovin.player.advertising.DefaultImaAdBreak
import com.bitmovin.player.advertising.DefaultImaAdBreakConfig
import com.bitmovin.player.advertising.DefaultLinearAd
import com.bitmovin.player.advertising.DefaultOverlayAd
import com.bitmovin.player.advertising.VastAd
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.LicensingConfig
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdBreakConfig
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdData
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagConfig
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.advertising.LinearAd
import com.bitmovin.player.api.advertising.OverlayAd
import com.bitmovin.player.api.advertising.ima.ImaAdBreak
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig
import com.bitmovin.player.api.advertising.ima.ImaAdTagConfig
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.UniversalAdId
import com.bitmovin.player.api.advertising.vast.VastAdData
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.api.live.SynchronizationConfigEntry
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.Quality
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.bitmovin.player.api.metadata.id3.ApicFrame
import com.bitmovin.player.api.metadata.id3.BinaryFrame
import com.bitmovin.player.api.metadata.id3.ChapterFrame
import com.bitmovin.player.api.metadata.id3.ChapterTocFrame
import com.bitmovin.player.api.metadata.id3.CommentFrame
import com.bitmovin.player.api.metadata.id3.GeobFrame
import com.bitmovin.player.api.metadata.id3.Id3Frame
import com.bitmovin.player.api.metadata.id3.PrivFrame
import com.bitmovin.player.api.metadata.id3.TextInformationFrame
import com.bitmovin.player.api.metadata.id3.UrlLinkFrame
import com.bitmovin.player.api.metadata.scte.ScteMessage
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.api.vr.VrConfig
import com.bitmovin.player.api.vr.VrViewingWindowConfig
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.playback.DefaultSource
import com.bitmovin.player.playback.LoadedSource
import com.bitmovin.player.serializers.ActiveSerializer
import com.bitmovin.player.serializers.AdBreakFinishedSerializer
import com.bitmovin.player.serializers.AdBreakStartedSerializer
import com.bitmovin.player.serializers.AdClickedSerializer
import com.bitmovin.player.serializers.AdErrorSerializer
import com.bitmovin.player.serializers.AdFinishedSerializer
import com.bitmovin.player.serializers.AdItemSerializer
import com.bitmovin.player.serializers.AdLinearityChangedSerializer
import com.bitmovin.player.serializers.AdManifestLoadSerializer
import com.bitmovin.player.serializers.AdManifestLoadedSerializer
import com.bitmovin.player.serializers.AdQuartileSerializer
import com.bitmovin.player.serializers.AdScheduledSerializer
import com.bitmovin.player.serializers.AdSkippedEventSerializer
import com.bitmovin.player.serializers.AdSourceSerializer
import com.bitmovin.player.serializers.AdStartedSerializer
import com.bitmovin.player.serializers.AdSurveySerializer
import com.bitmovin.player.serializers.AdSystemSerializer
import com.bitmovin.player.serializers.AdTagSerializer
import com.bitmovin.player.serializers.AdvertiserSerializer
import com.bitmovin.player.serializers.AdvertisingConfigSerializer
import com.bitmovin.player.serializers.AdaptationConfigSerializer
import com.bitmovin.player.serializers.AnalyticsLicenseDataSerializer
import com.bitmovin.player.serializers.ApicFrameSerializer
import com.bitmovin.player.serializers.AudioAddedSerializer
import com.bitmovin.player.serializers.AudioChangedSerializer
import com.bitmovin.player.serializers.AudioDownloadQualityChangedSerializer
import com.bitmovin.player.serializers.AudioPlaybackQualityChangedSerializer
import com.bitmovin.player.serializers.AudioQualitiesChangedSerializer
import com.bitmovin.player.serializers.AudioQualityAddedSerializer
import com.bitmovin.player.serializers.AudioQualityChangedSerializer
import com.bitmovin.player.serializers.AudioQualityRemovedEventSerializer
import com.bitmovin.player.serializers.AudioQualitySerializer
import com.bitmovin.player.serializers.AudioRemovedSerializer
import com.bitmovin.player.serializers.AudioTrackAddedSerializer
import com.bitmovin.player.serializers.AudioTrackChangedSerializer
import com.bitmovin.player.serializers.AudioTrackRemovedSerializer
import com.bitmovin.player.serializers.AudioTrackSerializer
import com.bitmovin.player.serializers.AudioTracksChangedSerializer
import com.bitmovin.player.serializers.BinaryFrameSerializer
import com.bitmovin.player.serializers.BitmapSerializer
import com.bitmovin.player.serializers.BufferConfigSerializer
import com.bitmovin.player.serializers.BufferMediaTypeConfigSerializer
import com.bitmovin.player.serializers.CastAvailableSerializer
import com.bitmovin.player.serializers.CastPausedSerializer
import com.bitmovin.player.serializers.CastPayloadSerializer
import com.bitmovin.player.serializers.CastPlaybackFinishedSerializer
import com.bitmovin.player.serializers.CastPlayingSerializer
import com.bitmovin.player.serializers.CastStartSerializer
import com.bitmovin.player.serializers.CastStartedSerializer
import com.bitmovin.player.serializers.CastStoppedSerializer
import com.bitmovin.player.serializers.CastTimeUpdatedSerializer
import com.bitmovin.player.serializers.CastWaitingForDeviceSerializer
import com.bitmovin.player.serializers.ChapterFrameSerializer
import com.bitmovin.player.serializers.ChapterTocFrameSerializer
import com.bitmovin.player.serializers.CommentFrameSerializer
import com.bitmovin.player.serializers.CreativeSerializer
import com.bitmovin.player.serializers.CueEnterSerializer
import com.bitmovin.player.serializers.CueExitSerializer
import com.bitmovin.player.serializers.DateRangeMetadataSerializer
import com.bitmovin.player.serializers.DefaultAdConfigSerializer
import com.bitmovin.player.serializers.DefaultImaAdBreakSerializer
import com.bitmovin.player.serializers.DefaultLinearAdSerializer
import com.bitmovin.player.serializers.DefaultOverlayAdSerializer
import com.bitmovin.player.serializers.DefaultSourceSerializer
import com.bitmovin.player.serializers.DestroyEventSerializer
import com.bitmovin.player.serializers.DeviceNameSerializer
import com.bitmovin.player.serializers.DownloadFinishedSerializer
import com.bitmovin.player.serializers.DrmDataParsedSerializer
import com.bitmovin.player.serializers.DrmDataSerializer
import com.bitmovin.player.serializers.DroppedVideoFramesSerializer
import com.bitmovin.player.serializers.DurationChangedSerializer
import com.bitmovin.player.serializers.DvrWindowExceededSerializer
import com.bitmovin.player.serializers.EventMessageSerializer
import com.bitmovin.player.serializers.FullscreenDisabledSerializer
import com.bitmovin.player.serializers.FullscreenEnabledSerializer
import com.bitmovin.player.serializers.FullscreenEnterSerializer
import com.bitmovin.player.serializers.FullscreenExitSerializer
import com.bitmovin.player.serializers.GeobFrameSerializer
import com.bitmovin.player.serializers.ImaAdBreakConfigSerializer
import com.bitmovin.player.serializers.ImpressionSerializer
import com.bitmovin.player.serializers.InactiveSerializer
import com.bitmovin.player.serializers.LicenseValidatedSerializer
import com.bitmovin.player.serializers.LicensingConfigSerializer
import com.bitmovin.player.serializers.LiveConfigSerializer
import com.bitmovin.player.serializers.LoadEventSerializer
import com.bitmovin.player.serializers.LoadedSerializer
import com.bitmovin.player.serializers.LowLatencyConfigSerializer
import com.bitmovin.player.serializers.LowLatencySynchronizationConfigSerializer
import com.bitmovin.player.serializers.MediaTrackRoleSerializer
import com.bitmovin.player.serializers.MetadataParsedSerializer
import com.bitmovin.player.serializers.MetadataSerializer
import com.bitmovin.player.serializers.ModelNameSerializer
import com.bitmovin.player.serializers.MutedEventSerializer
import com.bitmovin.player.serializers.OfflineSourceConfigSerializer
import com.bitmovin.player.serializers.PausedSerializer
import com.bitmovin.player.serializers.PictureInPictureAvailabilityChangedSerializer
import com.bitmovin.player.serializers.PictureInPictureEnterSerializer
import com.bitmovin.player.serializers.PictureInPictureExitSerializer
import com.bitmovin.player.serializers.PlaybackConfigSerializer
import com.bitmovin.player.serializers.PlaybackFinishedSerializer
import com.bitmovin.player.serializers.PlayerConfigSerializer
import com.bitmovin.player.serializers.PlayerErrorSerializer
import com.bitmovin.player.serializers.PlayerMetadataSerializer
import com.bitmovin.player.serializers.PlayerWarningEventSerializer
import com.bitmovin.player.serializers.PlayingSerializer
import com.bitmovin.player.serializers.PlaySerializer
import com.bitmovin.player.serializers.PlaylistTransitionSerializer
import com.bitmovin.player.serializers.PrivFrameSerializer
import com.bitmovin.player.serializers.ReadyEventSerializer
import com.bitmovin.player.serializers.RemoteControlConfigSerializer
import com.bitmovin.player.serializers.RenderFirstFrameSerializer
import com.bitmovin.player.serializers.ScalingModeChangedSerializer
import com.bitmovin.player.serializers.ScteMessageSerializer
import com.bitmovin.player.serializers.SeekPositionSerializer
import com.bitmovin.player.serializers.SeekSerializer
import com.bitmovin.player.serializers.SeekedSerializer
import com.bitmovin.player.serializers.SourceAddedSerializer
import com.bitmovin.player.serializers.SourceConfigSerializer
import com.bitmovin.player.serializers.SourceErrorSerializer
import com.bitmovin.player.serializers.SourceEventUnloadedSerializer
import com.bitmovin.player.serializers.SourceRemovedSerializer
import com.bitmovin.player.serializers.SourceWarningEventSerializer
import com.bitmovin.player.serializers.StallEndedSerializer
import com.bitmovin.player.serializers.StallStartedEventSerializer
import com.bitmovin.player.serializers.StyleConfigSerializer
import com.bitmovin.player.serializers.SubtitleAddedSerializer
import com.bitmovin.player.serializers.SubtitleChangedSerializer
import com.bitmovin.player.serializers.SubtitleRemovedSerializer
import com.bitmovin.player.serializers.SubtitleTrackAddedSerializer
import com.bitmovin.player.serializers.SubtitleTrackChangedSerializer
import com.bitmovin.player.serializers.SubtitleTrackRemovedSerializer
import com.bitmovin.player.serializers.SubtitleTrackSerializer
import com.bitmovin.player.serializers.SubtitleTracksChangedSerializer
import com.bitmovin.player.serializers.SynchronizationConfigEntrySerializer
import com.bitmovin.player.serializers.TextInformationFrameSerializer
import com.bitmovin.player.serializers.ThumbnailSerializer
import com.bitmovin.player.serializers.ThumbnailTrackSerializer
import com.bitmovin.player.serializers.TimeChangedSerializer
import com.bitmovin.player.serializers.TimeShiftSerializer
import com.bitmovin.player.serializers.TimeShiftedEventSerializer
import com.bitmovin.player.serializers.TweaksConfigSerializer
import com.bitmovin.player.serializers.UniversalAdIdSerializer
import com.bitmovin.player.serializers.UnmutedSerializer
import com.bitmovin.player.serializers.UriSerializer
import com.bitmovin.player.serializers.UrlLinkFrameSerializer
import com.bitmovin.player.serializers.VastAdSerializer
import com.bitmovin.player.serializers.VideoDownloadQualityChangedSerializer
import com.bitmovin.player.serializers.VideoPlaybackQualityChangedSerializer
import com.bitmovin.player.serializers.VideoQualitiesChangedSerializer
import com.bitmovin.player.serializers.VideoQualityAddedSerializer
import com.bitmovin.player.serializers.VideoQualityChangedSerializer
import com.bitmovin.player.serializers.VideoQualityRemovedSerializer
import com.bitmovin.player.serializers.VideoQualitySerializer
import com.bitmovin.player.serializers.VideoSizeChangedSerializer
import com.bitmovin.player.serializers.ViewingDirectionSerializer
import com.bitmovin.player.serializers.VrConfigSerializer
import com.bitmovin.player.serializers.VrStereoChangedSerializer
import com.bitmovin.player.serializers.VrViewingDirectionChangeSerializer
import com.bitmovin.player.serializers.VrViewingDirectionChangedSerializer
import com.bitmovin.player.serializers.VrViewingWindowConfigSerializer

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * Declared as a plain function type, so the object itself can be passed where kotlinx expects a
 * JsonBuilder.() -> Unit builder action, for example Json(builderAction = JsonConfigurator),
 * because Kotlin treats a function type with a receiver and one taking that receiver as its first
 * parameter as interchangeable.
 */
internal object JsonConfigurator : (JsonBuilder) -> Unit {
    /**
     * Replaces the builder's module and sets three flags; the builder reads all of them only when
     * the Json instance is created, so the order of the assignments has no effect.
     */
    @Suppress("LongMethod")
    override fun invoke(builder: JsonBuilder) {
        // Assigning replaces whatever module the builder already had, so a Json derived from
        // another instance keeps none of that instance's registrations. SerializersModule checks
        // each registration as it is added: registering a class again is accepted only when the
        // new serializer equals the earlier one, and a different serializer for the same key
        // throws while the module is being built, before any Json exists.
        builder.serializersModule = SerializersModule {
            // Contextual entries are keyed by exact class and are consulted for @Contextual
            // properties and for serializer lookups of classes with no generated serializer. A
            // subclass of PlayerEvent.AdBreakStarted would not match this key, and the lookup
            // never walks up to a parent entry.
            contextual(PlayerEvent.AdBreakStarted::class, AdBreakStartedSerializer)
            contextual(PlayerEvent.AdBreakFinished::class, AdBreakFinishedSerializer)
            contextual(PlayerEvent.AdError::class, AdErrorSerializer)
            contextual(PlayerEvent.AdStarted::class, AdStartedSerializer)
            contextual(PlayerEvent.AdClicked::class, AdClickedSerializer)
            contextual(PlayerEvent.AdFinished::class, AdFinishedSerializer)
            contextual(PlayerEvent.AdLinearityChanged::class, AdLinearityChangedSerializer)
            contextual(PlayerEvent.AdManifestLoad::class, AdManifestLoadSerializer)
            contextual(PlayerEvent.AdManifestLoaded::class, AdManifestLoadedSerializer)
            // Quartile progress is its own event class with its own serializer, separate from
            // AdStarted and AdFinished, so each of the three needs its own entry here and again in
            // the repeat group below.
            contextual(PlayerEvent.AdQuartile::class, AdQuartileSerializer)
            contextual(PlayerEvent.AdScheduled::class, AdScheduledSerializer)
            contextual(PlayerEvent.AdSkipped::class, AdSkippedEventSerializer)
            // AudioPlaybackQualityChanged is nested in PlayerEvent while the download and plain
            // quality-change events for audio are nested in SourceEvent, so a new quality event
            // has to be registered in the group that matches the class it is nested in.
            contextual(PlayerEvent.AudioPlaybackQualityChanged::class, AudioPlaybackQualityChangedSerializer)
            contextual(PlayerEvent.CastAvailable::class, CastAvailableSerializer)
            contextual(PlayerEvent.CastPaused::class, CastPausedSerializer)
            contextual(PlayerEvent.CastPlaybackFinished::class, CastPlaybackFinishedSerializer)
            contextual(PlayerEvent.CastPlaying::class, CastPlayingSerializer)
            // CastStarted here and CastStart on the next line are two different classes with two
            // different serializers; because keys are exact classes the near-identical names never
            // collide, but confusing them when editing would register the wrong serializer.
            contextual(PlayerEvent.CastStarted::class, CastStartedSerializer)
            contextual(PlayerEvent.CastStart::class, CastStartSerializer)
            contextual(PlayerEvent.CastStopped::class, CastStoppedSerializer)
            contextual(PlayerEvent.CastTimeUpdated::class, CastTimeUpdatedSerializer)
            contextual(PlayerEvent.CastWaitingForDevice::class, CastWaitingForDeviceSerializer)
            contextual(PlayerEvent.CueEnter::class, CueEnterSerializer)
            contextual(PlayerEvent.CueExit::class, CueExitSerializer)
            // Destroy uses DestroyEventSerializer, whose name does not follow the event name, so
            // search by the class key rather than by serializer name when locating an entry.
            contextual(PlayerEvent.Destroy::class, DestroyEventSerializer)
            contextual(PlayerEvent.DroppedVideoFrames::class, DroppedVideoFramesSerializer)
            contextual(PlayerEvent.DvrWindowExceeded::class, DvrWindowExceededSerializer)
            // PlayerEvent.Error and SourceEvent.Error are distinct nested classes, each with its
            // own serializer; the nesting keeps the two keys apart even though the simple names
            // are equal. The same holds for the two Warning classes.
            contextual(PlayerEvent.Error::class, PlayerErrorSerializer)
            contextual(PlayerEvent.Warning::class, PlayerWarningEventSerializer)
            contextual(PlayerEvent.FullscreenEnabled::class, FullscreenEnabledSerializer)
            contextual(PlayerEvent.FullscreenDisabled::class, FullscreenDisabledSerializer)
            contextual(PlayerEvent.FullscreenEnter::class, FullscreenEnterSerializer)
            contextual(PlayerEvent.FullscreenExit::class, FullscreenExitSerializer)
            contextual(PlayerEvent.Impression::class, ImpressionSerializer)
            contextual(PlayerEvent.LicenseValidated::class, LicenseValidatedSerializer)
            // PlayerEvent.Metadata is a different class from the api.metadata Metadata registered
            // further down with MetadataSerializer; the event and the metadata payload are keyed
            // and encoded separately.
            contextual(PlayerEvent.Metadata::class, PlayerMetadataSerializer)
            contextual(PlayerEvent.Muted::class, MutedEventSerializer)
            // The picture-in-picture availability event is written over several lines only for
            // length; it is registered the same way as its neighbours and repeated with supertypes
            // below.
            contextual(
                PlayerEvent.PictureInPictureAvailabilityChanged::class,
                PictureInPictureAvailabilityChangedSerializer
            )
            contextual(PlayerEvent.PictureInPictureEnter::class, PictureInPictureEnterSerializer)
            contextual(PlayerEvent.PictureInPictureExit::class, PictureInPictureExitSerializer)
            contextual(PlayerEvent.PlaybackFinished::class, PlaybackFinishedSerializer)
            // Active and Inactive are separate event classes with separate serializers and are
            // keyed independently.
            contextual(PlayerEvent.Active::class, ActiveSerializer)
            contextual(PlayerEvent.Inactive::class, InactiveSerializer)
            // SourceAdded and SourceRemoved are player-level events, nested in PlayerEvent, even
            // though they concern sources; they are repeated below with PlayerEvent, not
            // SourceEvent, as supertype.
            contextual(PlayerEvent.SourceAdded::class, SourceAddedSerializer)
            contextual(PlayerEvent.SourceRemoved::class, SourceRemovedSerializer)
            contextual(PlayerEvent.Play::class, PlaySerializer)
            contextual(PlayerEvent.Playing::class, PlayingSerializer)
            contextual(PlayerEvent.Paused::class, PausedSerializer)
            contextual(PlayerEvent.PlaylistTransition::class, PlaylistTransitionSerializer)
            contextual(PlayerEvent.Ready::class, ReadyEventSerializer)
            contextual(PlayerEvent.RenderFirstFrame::class, RenderFirstFrameSerializer)
            // Seek and Seeked, like TimeShift and TimeShifted below, are different classes; each
            // pair needs two entries.
            contextual(PlayerEvent.Seek::class, SeekSerializer)
            contextual(PlayerEvent.Seeked::class, SeekedSerializer)
            contextual(PlayerEvent.StallEnded::class, StallEndedSerializer)
            contextual(PlayerEvent.StallStarted::class, StallStartedEventSerializer)
            contextual(PlayerEvent.TimeChanged::class, TimeChangedSerializer)
            contextual(PlayerEvent.TimeShift::class, TimeShiftSerializer)
            contextual(PlayerEvent.TimeShifted::class, TimeShiftedEventSerializer)
            contextual(PlayerEvent.Unmuted::class, UnmutedSerializer)
            contextual(PlayerEvent.VideoPlaybackQualityChanged::class, VideoPlaybackQualityChangedSerializer)
            contextual(PlayerEvent.VideoSizeChanged::class, VideoSizeChangedSerializer)
            contextual(PlayerEvent.VrStereoChanged::class, VrStereoChangedSerializer)
            contextual(PlayerEvent.VrViewingDirectionChanged::class, VrViewingDirectionChangedSerializer)
            // VrViewingDirectionChange and VrViewingDirectionChanged on the line above are
            // separate classes with separate serializers, both kept in this group and in the
            // repeat group.
            contextual(PlayerEvent.VrViewingDirectionChange::class, VrViewingDirectionChangeSerializer)
            // Last plain PlayerEvent entry; every class in this group is registered a second time,
            // with the same serializer, in the PlayerEvent repeat group further down.
            contextual(PlayerEvent.ScalingModeChanged::class, ScalingModeChangedSerializer)

            // SourceEvent classes start here; each is repeated later with Event and SourceEvent as
            // extra supertypes, and both entries must name the same serializer or building the
            // module throws.
            contextual(SourceEvent.AudioAdded::class, AudioAddedSerializer)
            contextual(SourceEvent.AudioTrackAdded::class, AudioTrackAddedSerializer)
            contextual(SourceEvent.AudioTrackChanged::class, AudioTrackChangedSerializer)
            contextual(SourceEvent.AudioChanged::class, AudioChangedSerializer)
            contextual(SourceEvent.AudioTracksChanged::class, AudioTracksChangedSerializer)
            contextual(SourceEvent.AudioDownloadQualityChanged::class, AudioDownloadQualityChangedSerializer)
            contextual(SourceEvent.AudioQualityChanged::class, AudioQualityChangedSerializer)
            contextual(SourceEvent.AudioQualityAdded::class, AudioQualityAddedSerializer)
            contextual(SourceEvent.AudioQualityRemoved::class, AudioQualityRemovedEventSerializer)
            // The quality set events for audio here and for video below differ from the
            // single-quality events; each variant is its own class and key.
            contextual(SourceEvent.AudioQualitiesChanged::class, AudioQualitiesChangedSerializer)
            contextual(SourceEvent.AudioRemoved::class, AudioRemovedSerializer)
            contextual(SourceEvent.AudioTrackRemoved::class, AudioTrackRemovedSerializer)
            contextual(SourceEvent.DownloadFinished::class, DownloadFinishedSerializer)
            // DrmDataParsed is the event; the DrmData payload type gets its own entry with
            // DrmDataSerializer further down.
            contextual(SourceEvent.DrmDataParsed::class, DrmDataParsedSerializer)
            contextual(SourceEvent.DurationChanged::class, DurationChangedSerializer)
            // SourceEvent.Error and SourceEvent.Warning mirror the PlayerEvent classes of the same
            // simple names but are different keys with different serializers.
            contextual(SourceEvent.Error::class, SourceErrorSerializer)
            contextual(SourceEvent.Warning::class, SourceWarningEventSerializer)
            contextual(SourceEvent.Load::class, LoadEventSerializer)
            contextual(SourceEvent.Loaded::class, LoadedSerializer)
            // Unloaded maps to SourceEventUnloadedSerializer; that serializer name carries the
            // SourceEvent prefix, unlike most in this group.
            contextual(SourceEvent.Unloaded::class, SourceEventUnloadedSerializer)
            // MetadataParsed is the source-side event and is separate from PlayerEvent.Metadata.
            contextual(SourceEvent.MetadataParsed::class, MetadataParsedSerializer)
            contextual(SourceEvent.SubtitleTrackAdded::class, SubtitleTrackAddedSerializer)
            // SubtitleAdded and SubtitleTrackAdded on the line above are both kept, as are the
            // Changed and Removed pairs, and each class has its own serializer.
            contextual(SourceEvent.SubtitleAdded::class, SubtitleAddedSerializer)
            contextual(SourceEvent.SubtitleTrackChanged::class, SubtitleTrackChangedSerializer)
            contextual(SourceEvent.SubtitleChanged::class, SubtitleChangedSerializer)
            contextual(SourceEvent.SubtitleTrackRemoved::class, SubtitleTrackRemovedSerializer)
            contextual(SourceEvent.SubtitleRemoved::class, SubtitleRemovedSerializer)
            contextual(SourceEvent.SubtitleTracksChanged::class, SubtitleTracksChangedSerializer)
            contextual(SourceEvent.VideoDownloadQualityChanged::class, VideoDownloadQualityChangedSerializer)
            contextual(SourceEvent.VideoQualityChanged::class, VideoQualityChangedSerializer)
            contextual(SourceEvent.VideoQualityAdded::class, VideoQualityAddedSerializer)
            contextual(SourceEvent.VideoQualityRemoved::class, VideoQualityRemovedSerializer)
            // Last plain SourceEvent entry; its repeat with supertypes closes the whole module.
            contextual(SourceEvent.VideoQualitiesChanged::class, VideoQualitiesChangedSerializer)

            /* Event serializers */
            contextual(Event::class, PolymorphicSerializer(Event::class))
            // A property or lookup typed PlayerEvent gets PolymorphicSerializer, which writes a
            // JSON object whose jvmType key holds the concrete class's serial name, followed by
            // that class's fields. Decoding reads jvmType first and searches only the subclasses
            // registered for PlayerEvent, so a missing or unregistered name throws a
            // SerializationException.
            contextual(PlayerEvent::class, PolymorphicSerializer(PlayerEvent::class))
            // Same scheme for SourceEvent: a SourceEvent class can be read through this serializer
            // or through the Event one above, but not through the PlayerEvent one, because each
            // base searches only its own registered subclasses.
            contextual(SourceEvent::class, PolymorphicSerializer(SourceEvent::class))

            // DefaultSource is keyed here by its concrete class; the later entry with LoadedSource
            // and Source as supertypes names the same serializer, which keeps the repeat legal.
            contextual(DefaultSource::class, DefaultSourceSerializer)
            contextual(SubtitleTrack::class, SubtitleTrackSerializer)
            contextual(MediaTrackRole::class, MediaTrackRoleSerializer)
            // VideoQuality and AudioQuality below have exact-class entries here and are also
            // subclasses in the Quality polymorphic block; the contextual table and the
            // polymorphic table are separate lookups, so both registrations are used
            // independently.
            contextual(VideoQuality::class, VideoQualitySerializer)
            contextual(AudioTrack::class, AudioTrackSerializer)
            contextual(Thumbnail::class, ThumbnailSerializer)
            // ViewingDirection and the VR config types are keyed separately; a lookup for one
            // never falls back to another.
            contextual(ViewingDirection::class, ViewingDirectionSerializer)
            // Each configuration class from here on has its own key, so any one of them can be
            // looked up and encoded on its own without the others.
            contextual(PlayerConfig::class, PlayerConfigSerializer)
            // The contextual SourceConfig entry applies to exact SourceConfig lookups, while the
            // polymorphic SourceConfig block further down governs slots encoded polymorphically;
            // an OfflineSourceConfig resolved by exact class uses the entry on the next line.
            contextual(SourceConfig::class, SourceConfigSerializer)
            contextual(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            contextual(AudioQuality::class, AudioQualitySerializer)
            // Uri and Bitmap are Android platform classes with no generated serializer, so a
            // lookup for either finds its serializer only through these contextual entries.
            contextual(Uri::class, UriSerializer)
            contextual(StyleConfig::class, StyleConfigSerializer)
            contextual(PlaybackConfig::class, PlaybackConfigSerializer)
            contextual(LicensingConfig::class, LicensingConfigSerializer)
            // AdvertisingConfig is registered again with the same serializer among the ad types
            // below; the module accepts this only because both entries are equal, so a change to
            // one must be made to the other.
            contextual(AdvertisingConfig::class, AdvertisingConfigSerializer)
            contextual(RemoteControlConfig::class, RemoteControlConfigSerializer)
            contextual(AdaptationConfig::class, AdaptationConfigSerializer)
            contextual(LiveConfig::class, LiveConfigSerializer)
            contextual(TweaksConfig::class, TweaksConfigSerializer)
            contextual(BufferConfig::class, BufferConfigSerializer)
            contextual(ThumbnailTrack::class, ThumbnailTrackSerializer)
            contextual(VrConfig::class, VrConfigSerializer)
            contextual(AdItem::class, AdItemSerializer)
            contextual(LowLatencyConfig::class, LowLatencyConfigSerializer)
            contextual(SynchronizationConfigEntry::class, SynchronizationConfigEntrySerializer)
            contextual(DeviceDescription.ModelName::class, ModelNameSerializer)
            contextual(DeviceDescription.DeviceName::class, DeviceNameSerializer)
            // Encoding a value typed DeviceDescription looks up its runtime class in the
            // DeviceDescription polymorphic block; with no subclass entry there, kotlinx throws a
            // not-registered error instead of writing anything.
            contextual(DeviceDescription::class, PolymorphicSerializer(DeviceDescription::class))
            contextual(BufferMediaTypeConfig::class, BufferMediaTypeConfigSerializer)
            contextual(VrViewingWindowConfig::class, VrViewingWindowConfigSerializer)
            contextual(AdSource::class, AdSourceSerializer)
            contextual(LowLatencySynchronizationConfig::class, LowLatencySynchronizationConfigSerializer)
            // Bitmap has no generated serializer, so this entry is the only way a lookup for it
            // succeeds.
            contextual(Bitmap::class, BitmapSerializer)
            contextual(SeekPosition::class, SeekPositionSerializer)

            // DefaultImaAdBreak and its config are registered plainly here and again, with a list
            // of ad supertypes, in the ad-break section; both places use the same serializer
            // objects.
            contextual(DefaultImaAdBreak::class, DefaultImaAdBreakSerializer)
            contextual(AdTag::class, AdTagSerializer)

            contextual(DefaultAdConfig::class, DefaultAdConfigSerializer)
            contextual(DefaultImaAdBreakConfig::class, ImaAdBreakConfigSerializer)

            // VastAd also appears as a subclass under both AdData and VastAdData below, so the
            // same serializer answers an exact lookup and polymorphic slots of either base.
            contextual(VastAd::class, VastAdSerializer)
            // DefaultLinearAd and DefaultOverlayAd are repeated in the ad section with Ad plus
            // LinearAd or OverlayAd as supertypes, always with these same serializers.
            contextual(DefaultLinearAd::class, DefaultLinearAdSerializer)
            contextual(DefaultOverlayAd::class, DefaultOverlayAdSerializer)
            // The VAST detail types from here to AdSurvey each get an exact-class key and appear
            // nowhere else in this module.
            contextual(AdSystem::class, AdSystemSerializer)
            contextual(Advertiser::class, AdvertiserSerializer)
            contextual(AdvertisingConfig::class, AdvertisingConfigSerializer)
            contextual(Creative::class, CreativeSerializer)
            contextual(UniversalAdId::class, UniversalAdIdSerializer)
            contextual(AdSurvey::class, AdSurveySerializer)

            // AnalyticsLicenseData and DrmData are payload types; their events have separate keys
            // in the event groups.
            contextual(AnalyticsLicenseData::class, AnalyticsLicenseDataSerializer)
            contextual(DrmData::class, DrmDataSerializer)

            // These ID3 frame entries are exact-class keys; the frames are registered again with
            // Metadata.Entry and Id3Frame as supertypes further down, each with the same
            // serializer, which keeps the repeats legal.
            contextual(ApicFrame::class, ApicFrameSerializer)
            contextual(BinaryFrame::class, BinaryFrameSerializer)
            contextual(ChapterFrame::class, ChapterFrameSerializer)
            contextual(ChapterTocFrame::class, ChapterTocFrameSerializer)
            contextual(CommentFrame::class, CommentFrameSerializer)
            // DateRangeMetadata, EventMessage and ScteMessage have exact-class keys here and are
            // also the subclasses of the Metadata.Entry polymorphic block below.
            contextual(DateRangeMetadata::class, DateRangeMetadataSerializer)
            contextual(EventMessage::class, EventMessageSerializer)
            contextual(GeobFrame::class, GeobFrameSerializer)
            contextual(PrivFrame::class, PrivFrameSerializer)
            contextual(ScteMessage::class, ScteMessageSerializer)
            // The Metadata container has its own key, separate from PlayerEvent.Metadata and from
            // the entry types it may hold.
            contextual(Metadata::class, MetadataSerializer)

            // CastPayload is keyed on its own, apart from the cast event classes.
            contextual(CastPayload::class, CastPayloadSerializer)

            // A Metadata.Entry slot encoded polymorphically writes jvmType with the serial name of
            // one of these three serializers, and decoding picks the subclass by that name. Serial
            // names must be unique within a base: kotlinx refuses to register two subclasses of
            // one base that share a name.
            polymorphic(Metadata.Entry::class) {
                subclass(DateRangeMetadata::class, DateRangeMetadataSerializer)
                subclass(EventMessage::class, EventMessageSerializer)
                subclass(ScteMessage::class, ScteMessageSerializer)
            }

            // Id3Frames
            contextual(ApicFrame::class, ApicFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            // Each ID3 frame goes through the overload that also takes Metadata.Entry and Id3Frame
            // as supertypes. TextInformationFrame and UrlLinkFrame are registered only through
            // this overload and have no plain entry above.
            contextual(BinaryFrame::class, BinaryFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            contextual(ChapterFrame::class, ChapterFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            contextual(ChapterTocFrame::class, ChapterTocFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            contextual(CommentFrame::class, CommentFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            contextual(GeobFrame::class, GeobFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            contextual(PrivFrame::class, PrivFrameSerializer, Metadata.Entry::class, Id3Frame::class)
            // TextInformationFrame is split over several lines only for length and otherwise
            // follows the same pattern as the other frames.
            contextual(
                TextInformationFrame::class,
                TextInformationFrameSerializer,
                Metadata.Entry::class,
                Id3Frame::class
            )
            contextual(UrlLinkFrame::class, UrlLinkFrameSerializer, Metadata.Entry::class, Id3Frame::class)

            polymorphic(DeviceDescription::class) {
                subclass(DeviceDescription.ModelName::class, ModelNameSerializer)
                subclass(DeviceDescription.DeviceName::class, DeviceNameSerializer)
            }

            // Overlay Ad
            contextual(DefaultOverlayAd::class, DefaultOverlayAdSerializer, Ad::class, OverlayAd::class)

            // Linear Ad
            contextual(DefaultLinearAd::class, DefaultLinearAdSerializer, Ad::class, LinearAd::class)

            // AdBreaks
            contextual(
                DefaultImaAdBreak::class,
                DefaultImaAdBreakSerializer,
                AdConfig::class,
                AdBreak::class,
                AdTagConfig::class,
                AdBreakConfig::class,
                ImaAdTagConfig::class,
                ImaAdBreakConfig::class,
                ImaAdBreak::class,
                DefaultImaAdBreakConfig::class,
            )
            // AdConfigs
            contextual(DefaultAdConfig::class, DefaultAdConfigSerializer, AdConfig::class)

            contextual(
                DefaultImaAdBreakConfig::class,
                ImaAdBreakConfigSerializer,
                AdConfig::class,
                AdTagConfig::class,
                AdBreakConfig::class,
                ImaAdTagConfig::class,
                ImaAdBreakConfig::class,
                DefaultImaAdBreakConfig::class
            )

            // A polymorphic AdData slot can hold a VastAd and carries its jvmType name; any other
            // runtime class in that slot fails with a not-registered error.
            polymorphic(AdData::class) {
                subclass(VastAd::class, VastAdSerializer)
            }

            // VastAd is also the subclass under VastAdData, so one VastAd value decodes through
            // either base, as long as its serial name is unique within each one.
            polymorphic(VastAdData::class) {
                subclass(VastAd::class, VastAdSerializer)
            }

            // Source
            contextual(DefaultSource::class, DefaultSourceSerializer, LoadedSource::class, Source::class)

            // Lets a SourceConfig slot encoded polymorphically carry an OfflineSourceConfig,
            // identified by jvmType; the exact-class entries above are used separately for direct
            // lookups.
            polymorphic(SourceConfig::class) {
                subclass(OfflineSourceConfig::class, OfflineSourceConfigSerializer)
            }

            // Through this block a Quality slot tells audio and video apart by jvmType: an
            // AudioQuality is written with AudioQualitySerializer's serial name and read back as
            // AudioQuality, while a VideoQuality takes the other branch.
            polymorphic(Quality::class) {
                subclass(AudioQuality::class, AudioQualitySerializer)
                subclass(VideoQuality::class, VideoQualitySerializer)
            }

            polymorphic(DeviceDescription::class) {
                subclass(DeviceDescription.ModelName::class, ModelNameSerializer)
                subclass(DeviceDescription.DeviceName::class, DeviceNameSerializer)
            }

            /* Contextual Player Events Buildup */

            contextual(
                PlayerEvent.AdBreakStarted::class,
                AdBreakStartedSerializer,
                Event::class,
                PlayerEvent::class
            )

            // From here each PlayerEvent class is registered again with the serializer it received
            // in the first group, now passing Event and PlayerEvent as extra supertypes. For
            // PolymorphicSerializer(Event) or (PlayerEvent) to encode one of these classes, the
            // class has to be a registered polymorphic subclass of that base in this module, or
            // encoding fails.
            contextual(
                PlayerEvent.AdBreakFinished::class,
                AdBreakFinishedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.AdError::class,
                AdErrorSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.AdStarted::class,
                AdStartedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.AdClicked::class,
                AdClickedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.AdFinished::class,
                AdFinishedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.AdLinearityChanged::class,
                AdLinearityChangedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.AdManifestLoad::class,
                AdManifestLoadSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.AdManifestLoaded::class,
                AdManifestLoadedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.AdQuartile::class,
                AdQuartileSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.AdScheduled::class,
                AdScheduledSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.AdSkipped::class,
                AdSkippedEventSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.AudioPlaybackQualityChanged::class,
                AudioPlaybackQualityChangedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.CastAvailable::class,
                CastAvailableSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.CastPaused::class,
                CastPausedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.CastPlaybackFinished::class,
                CastPlaybackFinishedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.CastPlaying::class,
                CastPlayingSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.CastStarted::class,
                CastStartedSerializer,
                Event::class,
                PlayerEvent::class
            )

            // CastStart, distinct from CastStarted on the entry above, is repeated with the same
            // CastStartSerializer as in the first group.
            contextual(
                PlayerEvent.CastStart::class,
                CastStartSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.CastStopped::class,
                CastStoppedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.CastTimeUpdated::class,
                CastTimeUpdatedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.CastWaitingForDevice::class,
                CastWaitingForDeviceSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.CueEnter::class,
                CueEnterSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.CueExit::class,
                CueExitSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.Destroy::class,
                DestroyEventSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.DroppedVideoFrames::class,
                DroppedVideoFramesSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.DvrWindowExceeded::class,
                DvrWindowExceededSerializer,
                Event::class,
                PlayerEvent::class
            )

            // PlayerEvent.Error again with PlayerErrorSerializer; its SourceEvent namesake is
            // registered with SourceEvent as the second supertype, so the two never share a base.
            contextual(
                PlayerEvent.Error::class,
                PlayerErrorSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.Warning::class,
                PlayerWarningEventSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.FullscreenEnabled::class,
                FullscreenEnabledSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.FullscreenDisabled::class,
                FullscreenDisabledSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.FullscreenEnter::class,
                FullscreenEnterSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.FullscreenExit::class,
                FullscreenExitSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.Impression::class,
                ImpressionSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.LicenseValidated::class,
                LicenseValidatedSerializer,
                Event::class,
                PlayerEvent::class
            )

            // PlayerEvent.Metadata repeats with PlayerMetadataSerializer, not with the
            // MetadataSerializer used for the metadata container.
            contextual(
                PlayerEvent.Metadata::class,
                PlayerMetadataSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.Muted::class,
                MutedEventSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.PictureInPictureAvailabilityChanged::class,
                PictureInPictureAvailabilityChangedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.PictureInPictureEnter::class,
                PictureInPictureEnterSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.PictureInPictureExit::class,
                PictureInPictureExitSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.PlaybackFinished::class,
                PlaybackFinishedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.Active::class,
                ActiveSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.Inactive::class,
                InactiveSerializer,
                Event::class,
                PlayerEvent::class
            )

            // SourceAdded and SourceRemoved take PlayerEvent as supertype, matching their nesting,
            // even though they concern sources.
            contextual(
                PlayerEvent.SourceAdded::class,
                SourceAddedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.SourceRemoved::class,
                SourceRemovedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.Play::class,
                PlaySerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.Playing::class,
                PlayingSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.Paused::class,
                PausedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.PlaylistTransition::class,
                PlaylistTransitionSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.Ready::class,
                ReadyEventSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.RenderFirstFrame::class,
                RenderFirstFrameSerializer,
                Event::class,
                PlayerEvent::class
            )

            // Seek and Seeked repeat as two separate entries, each with its own serializer.
            contextual(
                PlayerEvent.Seek::class,
                SeekSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.Seeked::class,
                SeekedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.StallEnded::class,
                StallEndedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.StallStarted::class,
                StallStartedEventSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.TimeChanged::class,
                TimeChangedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.TimeShift::class,
                TimeShiftSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.TimeShifted::class,
                TimeShiftedEventSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.Unmuted::class,
                UnmutedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.VideoPlaybackQualityChanged::class,
                VideoPlaybackQualityChangedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.VideoSizeChanged::class,
                VideoSizeChangedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.VrStereoChanged::class,
                VrStereoChangedSerializer,
                Event::class,
                PlayerEvent::class
            )

            // VrViewingDirectionChanged and VrViewingDirectionChange on the next entry remain
            // separate, each with its own serializer, as in the first group.
            contextual(
                PlayerEvent.VrViewingDirectionChanged::class,
                VrViewingDirectionChangedSerializer,
                Event::class,
                PlayerEvent::class
            )

            contextual(
                PlayerEvent.VrViewingDirectionChange::class,
                VrViewingDirectionChangeSerializer,
                Event::class,
                PlayerEvent::class
            )

            // Last PlayerEvent repeat; a new player event needs both a plain entry in the first
            // group and an entry here with the same serializer.
            contextual(
                PlayerEvent.ScalingModeChanged::class,
                ScalingModeChangedSerializer,
                Event::class,
                PlayerEvent::class
            )

            /* Contextual Source Events Buildup */

            contextual(
                SourceEvent.AudioAdded::class,
                AudioAddedSerializer,
                Event::class,
                SourceEvent::class
            )

            // SourceEvent classes are repeated with Event and SourceEvent as supertypes, each with
            // the serializer from the plain SourceEvent group.
            contextual(
                SourceEvent.AudioTrackAdded::class,
                AudioTrackAddedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.AudioTrackChanged::class,
                AudioTrackChangedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.AudioChanged::class,
                AudioChangedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.AudioTracksChanged::class,
                AudioTracksChangedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.AudioDownloadQualityChanged::class,
                AudioDownloadQualityChangedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.AudioQualityChanged::class,
                AudioQualityChangedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.AudioQualityAdded::class,
                AudioQualityAddedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.AudioQualityRemoved::class,
                AudioQualityRemovedEventSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.AudioQualitiesChanged::class,
                AudioQualitiesChangedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.AudioRemoved::class,
                AudioRemovedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.AudioTrackRemoved::class,
                AudioTrackRemovedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.DownloadFinished::class,
                DownloadFinishedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.DrmDataParsed::class,
                DrmDataParsedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.DurationChanged::class,
                DurationChangedSerializer,
                Event::class,
                SourceEvent::class
            )

            // SourceEvent.Error repeats with SourceErrorSerializer under SourceEvent, separate
            // from the player-level Error.
            contextual(
                SourceEvent.Error::class,
                SourceErrorSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.Warning::class,
                SourceWarningEventSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.Load::class,
                LoadEventSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.Loaded::class,
                LoadedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.Unloaded::class,
                SourceEventUnloadedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.MetadataParsed::class,
                MetadataParsedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.SubtitleTrackAdded::class,
                SubtitleTrackAddedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.SubtitleAdded::class,
                SubtitleAddedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.SubtitleTrackChanged::class,
                SubtitleTrackChangedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.SubtitleChanged::class,
                SubtitleChangedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.SubtitleTrackRemoved::class,
                SubtitleTrackRemovedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.SubtitleRemoved::class,
                SubtitleRemovedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.SubtitleTracksChanged::class,
                SubtitleTracksChangedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.VideoDownloadQualityChanged::class,
                VideoDownloadQualityChangedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.VideoQualityChanged::class,
                VideoQualityChangedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.VideoQualityAdded::class,
                VideoQualityAddedSerializer,
                Event::class,
                SourceEvent::class
            )

            contextual(
                SourceEvent.VideoQualityRemoved::class,
                VideoQualityRemovedSerializer,
                Event::class,
                SourceEvent::class
            )

            // Last SourceEvent repeat, which closes the module; a new source event needs a plain
            // entry and an equal entry here.
            contextual(
                SourceEvent.VideoQualitiesChanged::class,
                VideoQualitiesChangedSerializer,
                Event::class,
                SourceEvent::class
            )
        }

        // Properties whose value equals their declared default are still written instead of being
        // left out, e.g. a field that defaults to 0 and holds 0 appears as 0 in the output;
        // serializers that write fields themselves choose independently.
        builder.encodeDefaults = true
        // Polymorphic values carry their concrete class's serial name under the key jvmType
        // instead of the default key. When this Json is built, kotlinx checks every polymorphic
        // subclass: a serializer whose descriptor has an element named jvmType, or whose kind is
        // primitive or enum, makes construction throw.
        builder.classDiscriminator = "jvmType"
        // While decoding, keys that no serializer reads, e.g. an extra "extra": 1 in an event
        // object, are skipped instead of causing a SerializationException; a missing jvmType on a
        // polymorphic value still fails.
        builder.ignoreUnknownKeys = true
    }
}
