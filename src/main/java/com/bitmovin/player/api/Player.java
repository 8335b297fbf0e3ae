/*
 * Declares the whole player surface. Two static factories build an instance from a PlayerConfig.
 * Getters report tracks, qualities, time, volume and ad state, and commands load sources, steer
 * playback and schedule ads. The parent interfaces add the config property, typed event
 * subscription and cast control. PlayerView uses one instance through on and off for
 * VideoSizeChanged, through setSurface for its SurfaceView holder, and through config.styleConfig
 * for the web UI.
 */
package com.bitmovin.player.api;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.casting.RemoteControlApi;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventEmitter;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.playlist.PlaylistApi;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.vr.VrApi;

import java.util.List;

/**
 * The player. Declared in Java so that Kotlin callers read the getters as properties
 * ({@code player.isLive}, {@code player.currentTime}).
 */
public interface Player extends PlayerConfigOwner, EventEmitter<Event>, RemoteControlApi {

    /**
     * Creates a player with the given config. The body is wired to the internal implementation by
     * the player core.
     */
    static Player create(Context context, PlayerConfig playerConfig) {
        return com.bitmovin.player.injection.PlayerComponent.createPlayer(context, playerConfig);
    }

    /**
     * Passes a new PlayerConfig with every default, so for example no key is set and autoplay is
     * off.
     */
    static Player create(Context context) {
        return create(context, new PlayerConfig());
    }

    /**
     * PlayerView.onDestroy only detaches the player; ending the player itself takes this call.
     */
    void destroy();

    AudioTrack getAudio();

    AudioQuality getAudioQuality();

    List<AudioTrack> getAvailableAudio();

    List<AudioQuality> getAvailableAudioQualities();

    List<SubtitleTrack> getAvailableSubtitles();

    List<VideoQuality> getAvailableVideoQualities();

    BufferApi getBuffer();

    double getCurrentTime();

    float getCurrentVideoFrameRate();

    int getDroppedVideoFrames();

    double getDuration();

    LowLatencyApi getLowLatency();

    double getMaxTimeShift();

    AudioQuality getPlaybackAudioData();

    float getPlaybackSpeed();

    void setPlaybackSpeed(float playbackSpeed);

    double getPlaybackTimeOffsetToAbsoluteTime();

    double getPlaybackTimeOffsetToRelativeTime();

    VideoQuality getPlaybackVideoData();

    SubtitleTrack getSubtitle();

    Thumbnail getThumbnail(double time);

    double getTimeShift();

    VideoQuality getVideoQuality();

    int getVolume();

    void setVolume(int volume);

    VrApi getVr();

    boolean isAd();

    boolean isLive();

    boolean isMuted();

    boolean isPaused();

    boolean isPlaying();

    boolean isStalled();

    PlaylistApi getPlaylist();

    Source getSource();

    /**
     * Three overloads accept a ready Source, a SourceConfig or a whole PlaylistConfig.
     */
    void load(Source source);

    void load(SourceConfig sourceConfig);

    void load(PlaylistConfig playlistConfig);

    void mute();

    void unmute();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void pause();

    void play();

    void preload();

    void removeSubtitle(String trackId);

    void scheduleAd(AdItem adItem);

    void seek(double time);

    void setAdViewGroup(ViewGroup adViewGroup);

    void setAudio(String trackId);

    void setAudioQuality(String qualityId);

    void setMaxSelectableVideoBitrate(int bitrate);

    void setSubtitle(String trackId);

    /**
     * Takes a raw Surface, while the overload below takes a SurfaceHolder. A Kotlin caller passing
     * null must cast it to one type, as PlayerView does when detaching, because a bare null fits
     * both.
     */
    void setSurface(Surface surface);

    void setSurface(SurfaceHolder surfaceHolder);

    void setVideoQuality(String qualityId);

    void skipAd();

    void timeShift(double offset);

    void unload();
}
