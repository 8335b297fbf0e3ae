/*
 * Declares what the player needs of a loaded source beyond the public Source API: its id and
 * emitter, buffer levels, engine, session and timed metadata, plus track and quality lists with
 * selection by id. The same object is an EventEmitter of source events. attach and detach bind it
 * to a SourceBundle while it is loaded.
 */
package com.bitmovin.player.playback;

import com.bitmovin.player.api.TimeRange;
import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.event.EventEmitter;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.engine.MediaEngine;
import com.bitmovin.player.errors.DeficiencyListener;
import com.bitmovin.player.events.PlayerEventEmitterAware;
import com.bitmovin.player.metadata.TimedMetadata;
import com.bitmovin.player.session.PlaybackSession;
import com.bitmovin.player.util.ValueHolder;
import com.bitmovin.player.w0.AudioTrackIdStorage;

import java.util.List;

/**
 * A source as the player holds it: created by Source.create and attached to a player's
 * {@link SourceBundle} while it is loaded. Declared in Java so callers may read the getters as
 * properties ({@code source.id}, {@code source.isActive}).
 */
public interface LoadedSource extends Source, EventEmitter<SourceEvent> {
    /**
     * LocalSourceLoader sets this id as the media id of the source's ExoPlayer item, and
     * LocalPlayer uses it to find the source again for each timeline window.
     */
    String getId();

    /**
     * LocalSourceLoader emits the Load event through this emitter and LocalPlayer emits the Loaded
     * event.
     */
    PlayerEventEmitterAware getEventEmitter();

    /**
     * The buffer type and the media type are given separately, so one call reports the level for
     * one combination of the two.
     */
    BufferLevel getBufferLevel(BufferType type, MediaType media);

    void attach(SourceBundle sourceBundle);

    /**
     * Undoes attach, ending the tie to the SourceBundle.
     */
    void detach();

    ValueHolder<TimedMetadata> getTimedMetadata();

    AudioTrackIdStorage getAudioTrackIdStorage();

    PlaybackSession getPlaybackSession();

    MediaEngine getMediaEngine();

    DeficiencyListener getDeficiencyListener();

    List<AudioQuality> getAvailableAudioQualities();

    List<AudioTrack> getAvailableAudioTracks();

    List<SubtitleTrack> getAvailableSubtitleTracks();

    List<VideoQuality> getAvailableVideoQualities();

    TimeRange getSeekableRange();

    AudioQuality getSelectedAudioQuality();

    AudioTrack getSelectedAudioTrack();

    SubtitleTrack getSelectedSubtitleTrack();

    VideoQuality getSelectedVideoQuality();

    Thumbnail getThumbnail(double time);

    boolean isLive();

    /**
     * The setters and removeSubtitleTrack take a string id, whose value comes from the tracks and
     * qualities returned above.
     */
    void removeSubtitleTrack(String trackId);

    void setAudioQuality(String qualityId);

    void setAudioTrack(String trackId);

    void setSubtitleTrack(String trackId);

    void setVideoQuality(String qualityId);
}
