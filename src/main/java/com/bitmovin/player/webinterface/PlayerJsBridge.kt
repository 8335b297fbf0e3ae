/*
 * Exposes the player, its VR controls, casting and the UI to JavaScript running in a WebView, with
 * each call marked @JavascriptInterface. Getters return primitives as they are or serialize player
 * objects to strings with StringFormats; setters that take structured values deserialize them from
 * strings. Play, pause, seek and timeShift are launched on one coroutine scope created from the
 * ScopeProvider, while every other call runs directly on the thread WebView uses for the bridge.
 * UI callbacks from the page are forwarded to the PlayerUiListener, and dispose cancels the shared
 * scope.
 */
package com.bitmovin.player.webinterface

import android.net.Uri
import android.webkit.JavascriptInterface
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.ui.UserInterfaceApi
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.coroutine.ScopeProvider
import com.bitmovin.player.playback.PlaybackHandler
import com.bitmovin.player.serialization.StringFormats
import com.bitmovin.player.util.stringEquals
import com.bitmovin.player.util.withUri
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The interface we pass to the web to access the player.
 */
internal class PlayerJsBridge(
    private val player: Player,
    private val userInterface: UserInterfaceApi,
    private val playerUiListener: PlayerUiListener,
    private val cast: RemoteControlApi,
    scopeProvider: ScopeProvider
) : PlayerUiListener, PlaybackHandler {

    /**
     * Created once for each bridge and shared by every launched playback call, so cancelling it in
     * dispose stops all of them together.
     */
    private val scope = scopeProvider.createScope()

    @JavascriptInterface
    fun castStop() {
        cast.castStop()
    }

    @JavascriptInterface
    fun castVideo() {
        cast.castVideo()
    }

    @JavascriptInterface
    fun disableGyroscope() {
        player.vr.isGyroscopeEnabled = false
    }

    override fun dispose() {
        // After cancellation, later play, pause, seek or timeShift calls still create jobs, but
        // those jobs are cancelled before their blocks run, so they have no effect on the player.
        scope.cancel()
    }

    @JavascriptInterface
    fun enableGyroscope() {
        player.vr.isGyroscopeEnabled = true
    }

    @JavascriptInterface
    fun enterFullscreen() {
        userInterface.enterFullscreen()
    }

    @JavascriptInterface
    fun enterPictureInPicture() {
        userInterface.enterPictureInPicture()
    }

    @JavascriptInterface
    fun exitFullscreen() {
        userInterface.exitFullscreen()
    }

    @JavascriptInterface
    fun exitPictureInPicture() {
        userInterface.exitPictureInPicture()
    }

    @JavascriptInterface
    fun getAudio(): String = StringFormats.serialize(player.audio)

    /**
     * Reports the forward-duration buffer level for audio only; getVideoBufferLength reads the
     * same buffer type for video.
     */
    @JavascriptInterface
    fun getAudioBufferLength(): Double = player.buffer.getLevel(BufferType.ForwardDuration, MediaType.Audio).level

    @JavascriptInterface
    fun getAudioQuality(): String = StringFormats.serialize(player.audioQuality)

    @JavascriptInterface
    fun getAvailableAudio(): String = StringFormats.serialize(player.availableAudio)

    @JavascriptInterface
    fun getAvailableAudioQualities(): String = StringFormats.serialize(player.availableAudioQualities)

    @JavascriptInterface
    fun getAvailableSubtitles(): String = StringFormats.serialize(player.availableSubtitles)

    @JavascriptInterface
    fun getAvailableVideoQualities(): String = StringFormats.serialize(player.availableVideoQualities)

    @JavascriptInterface
    fun getConfig() = StringFormats.serialize(player.config)

    @JavascriptInterface
    fun getCurrentTime(): Double = player.currentTime

    @JavascriptInterface
    fun getDroppedVideoFrames(): Int = player.droppedVideoFrames

    /**
     * Clamps negative durations, so a reported -1.0 reaches JavaScript as 0.0, while positive
     * values pass through unchanged.
     */
    @JavascriptInterface
    fun getDuration(): Double = player.duration.coerceAtLeast(0.0)

    @JavascriptInterface
    fun getMaxTimeShift(): Double = player.maxTimeShift

    @JavascriptInterface
    fun getPlaybackAudioData(): String = StringFormats.serialize(player.playbackAudioData)

    @JavascriptInterface
    fun getPlaybackSpeed(): Float = player.playbackSpeed

    @JavascriptInterface
    fun getPlaybackVideoData(): String = StringFormats.serialize(player.playbackVideoData)

    /**
     * Returns null in two cases: when there is no source, and when a source exists but its loading
     * state is not Loaded. Only a loaded source has its config serialized.
     */
    @JavascriptInterface
    fun getSource(): String? {
        return player.source?.let {
            if (it.loadingState == LoadingState.Loaded) {
                StringFormats.serialize(player.source?.config)
            } else {
                null
            }
        }
    }

    @JavascriptInterface
    fun getStereo(): Boolean = player.vr.isStereo

    @JavascriptInterface
    fun getSubtitle(): String = StringFormats.serialize(player.subtitle)

    @JavascriptInterface
    fun getThumbnail(time: Double): String {
        // Declared as var because a file thumbnail may be replaced below with a copy that has a
        // re-encoded URI.
        var thumbnail = player.getThumbnail(time)

        thumbnail?.run {
            // Encode line breaks in file URIs
            if (stringEquals(uri.scheme, "file")) {
                val encodedUrl = uri.toString().replace("\n", "%0A")
                thumbnail = withUri(Uri.parse(encodedUrl))
            }
        }

        // A null thumbnail, meaning none is available at that time, is passed to the serializer as
        // null.
        return StringFormats.serialize(thumbnail)
    }

    @JavascriptInterface
    fun getTimeShift(): Double = player.timeShift

    @JavascriptInterface
    fun getVideoBufferLength(): Double = player.buffer.getLevel(BufferType.ForwardDuration, MediaType.Video).level

    @JavascriptInterface
    fun getVideoQuality(): String = StringFormats.serialize(player.videoQuality)

    @JavascriptInterface
    fun getViewingDirection(): String = StringFormats.serialize(player.vr.viewingDirection)

    @JavascriptInterface
    fun getViewingDirectionChangeEventInterval(): Double = player.vr.viewingDirectionChangeEventInterval

    @JavascriptInterface
    fun getViewingDirectionChangeThreshold(): Double = player.vr.viewingDirectionChangeThreshold

    @JavascriptInterface
    fun getVolume(): Int = player.volume

    @JavascriptInterface
    fun isCastAvailable(): Boolean = cast.isCastAvailable()

    @JavascriptInterface
    fun isCasting(): Boolean = cast.isCasting

    @JavascriptInterface
    fun isFullscreen(): Boolean = userInterface.isFullscreen

    @JavascriptInterface
    fun isGyroscopeEnabled(): Boolean = player.vr.isGyroscopeEnabled

    @JavascriptInterface
    fun isLive(): Boolean = player.isLive

    @JavascriptInterface
    fun isMuted(): Boolean = player.isMuted

    @JavascriptInterface
    fun isPaused(): Boolean = player.isPaused

    @JavascriptInterface
    fun isPictureInPicture(): Boolean = userInterface.isPictureInPicture

    @JavascriptInterface
    fun isPictureInPictureAvailable(): Boolean = userInterface.isPictureInPictureAvailable()

    @JavascriptInterface
    fun isPlaying(): Boolean = player.isPlaying

    @JavascriptInterface
    fun isStalled(): Boolean = player.isStalled

    /**
     * A null string moves the view by the zero vector, so the call still reaches the VR API but
     * does not change the direction.
     */
    @JavascriptInterface
    fun moveViewingDirection(directionString: String?) {
        val vector = directionString?.let { StringFormats.deserialize<Vector3>(it) } ?: Vector3(.0, .0, 0.0)
        player.vr.moveViewingDirection(vector)
    }

    @JavascriptInterface
    fun mute() = player.mute()

    /**
     * The bridge implements PlayerUiListener itself, so the page can call these UI callbacks, and
     * each one is passed to the injected listener.
     */
    @JavascriptInterface
    override fun onUnsupportedUiVersionDetected() {
        playerUiListener.onUnsupportedUiVersionDetected()
    }

    /**
     * Returns to JavaScript right after launching, before player.pause has run. Launched calls
     * queue on the shared scope instead of blocking the bridge thread.
     */
    @JavascriptInterface
    fun pause(): Unit = with(scope) { launch { player.pause() } }

    @JavascriptInterface
    fun play(): Unit = with(scope) { launch { player.play() } }

    /**
     * Like play and pause, the seek runs asynchronously, so a getCurrentTime call made right
     * afterwards may still return the old position.
     */
    @JavascriptInterface
    fun seek(time: Double): Unit = with(scope) { launch { player.seek(time) } }

    /**
     * Unlike play, pause, seek and timeShift, this call and the other setters run synchronously on
     * the calling bridge thread.
     */
    @JavascriptInterface
    fun setAudio(trackId: String) = player.setAudio(trackId)

    @JavascriptInterface
    fun setAudioQuality(qualityId: String) = player.setAudioQuality(qualityId)

    @JavascriptInterface
    fun setPlaybackSpeed(speed: Float) {
        player.playbackSpeed = speed
    }

    @JavascriptInterface
    fun setStereo(enableStereo: Boolean) {
        player.vr.isStereo = enableStereo
    }

    @JavascriptInterface
    fun setSubtitle(trackId: String?) = player.setSubtitle(trackId)

    /**
     * The header and bottom sizes from the page are passed to the listener without being checked
     * or converted.
     */
    @JavascriptInterface
    override fun setUiSizes(head: Double, bottom: Double) {
        playerUiListener.setUiSizes(head, bottom)
    }

    @JavascriptInterface
    fun setVideoQuality(qualityId: String) = player.setVideoQuality(qualityId)

    @JavascriptInterface
    fun setViewingDirection(viewingDirectionString: String?) {
        // A null string sets the viewing direction to null. A non-null string is deserialized, and
        // the result may also be null.
        player.vr.viewingDirection = viewingDirectionString?.let { StringFormats.deserialize<ViewingDirection?>(it) }
    }

    @JavascriptInterface
    fun setViewingDirectionChangeEventInterval(interval: Double) {
        player.vr.viewingDirectionChangeEventInterval = interval
    }

    @JavascriptInterface
    fun setViewingDirectionChangeThreshold(threshold: Double) {
        player.vr.viewingDirectionChangeThreshold = threshold
    }

    @JavascriptInterface
    fun setVolume(volume: Int) {
        player.volume = volume
    }

    /**
     * Launched on the shared scope in the same way as seek, so the shift is applied after this
     * call has returned.
     */
    @JavascriptInterface
    fun timeShift(offset: Double): Unit = with(scope) { launch { player.timeShift(offset) } }

    /**
     * Forwarded the same way as the other UI callbacks, so the listener learns when the page
     * reports that its UI is ready.
     */
    @JavascriptInterface
    override fun uiReady() {
        playerUiListener.uiReady()
    }

    @JavascriptInterface
    fun unmute() = player.unmute()
}
