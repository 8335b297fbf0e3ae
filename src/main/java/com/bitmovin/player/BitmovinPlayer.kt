package com.bitmovin.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.ViewGroup
import com.bitmovin.player.api.BufferApi
import com.bitmovin.player.api.PlayerAPI
import com.bitmovin.player.api.RemoteControlAPI
import com.bitmovin.player.api.event.EventHandler
import com.bitmovin.player.api.event.data.DestroyEvent
import com.bitmovin.player.api.event.data.ErrorEvent
import com.bitmovin.player.api.event.listener.EventListener
import com.bitmovin.player.api.event.listener.OnDestroyListener
import com.bitmovin.player.api.event.listener.OnErrorListener
import com.bitmovin.player.cast.BitmovinCastManager
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.Thumbnail
import com.bitmovin.player.config.advertising.AdItem
import com.bitmovin.player.config.live.LowLatencySynchronizationConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.config.quality.AudioQuality
import com.bitmovin.player.config.quality.VideoQuality
import com.bitmovin.player.config.track.AudioTrack
import com.bitmovin.player.config.track.SubtitleTrack
import com.bitmovin.player.config.track.SubtitleTrackController
import com.bitmovin.player.config.vr.Vector3
import com.bitmovin.player.config.vr.ViewingDirection
import com.bitmovin.player.model.MediaType
import com.bitmovin.player.model.buffer.BufferLevel
import com.bitmovin.player.model.buffer.BufferType
import com.bitmovin.player.casting.CastPlayer
import com.bitmovin.player.services.ContainerScope
import com.bitmovin.player.services.ServiceFactory
import com.bitmovin.player.services.Services
import com.bitmovin.player.services.config.ConfigService
import com.bitmovin.player.services.config.ContextConfigService
import com.bitmovin.player.services.error.ErrorHandlerService
import com.bitmovin.player.services.error.ErrorService
import com.bitmovin.player.services.event.EventBus
import com.bitmovin.player.services.event.EventDispatcher
import com.bitmovin.player.vr.VrRenderer
import com.bitmovin.player.vr.orientation.OrientationProvider
import com.google.android.gms.cast.framework.CastContext

/**
 * The central API for controlling actual playback and acquiring stream information.
 */
open class BitmovinPlayer protected constructor(
    private val context: Context,
    playerConfiguration: PlayerConfiguration,
    private val playerIntendedToUseCast: Boolean
) : PlayerAPI, EventHandler, RemoteControlAPI {

    private val containerFactory = ServiceFactory()
    private val container = containerFactory.create(ContainerScope.GLOBAL)
    private val nativePlayer: NativePlayer
    private var castPlayer: CastPlayer? = null
    private var castController: CastController? = null
    private var destroyed: Boolean = false
    /**
     * Set by onStop and cleared by onStart or onResume. It is internal state for the host
     * lifecycle.
     */
    internal var isStopped: Boolean = false
    /**
     * The buffer API calls back into this player, so its reads follow whichever player is active
     * at the time of the call.
     */
    private val bufferApi: BufferApi = BufferApiImpl(this)

    /**
     * Creates a new instance of the Bitmovin Player.
     *
     * @param context The Android context.
     * @param playerConfiguration The [PlayerConfiguration] that should be used.
     */
    @JvmOverloads
    constructor(context: Context, playerConfiguration: PlayerConfiguration? = PlayerConfiguration()) : this(
        context = context,
        playerConfiguration = playerConfiguration ?: PlayerConfiguration(),
        playerIntendedToUseCast = true
    )

    private val errorListener = object : OnErrorListener {
        override fun onError(errorEvent: ErrorEvent) {
            // Errors may be raised on any thread. Posting moves handleError onto the main looper,
            // so unload and destroy run there. Each call creates a new Handler on the main looper.
            getMainHandler().post { handleError(errorEvent) }
        }
    }

    init {
        // Registration has to come first. The event bus, config service and error service looked
        // up below all throw if they are missing from the container.
        registerServices()
        getEventBus().addEventListener(errorListener)
        // Must run after registerServices, because getConfigService throws IllegalStateException
        // until a ConfigService is registered. It must also run before isCastEnabled is read on
        // the next lines, since that getter reads this config.
        getConfigService().config = playerConfiguration
        // The last argument is true for any subclass and false only when the runtime class is
        // exactly BasePlayer. NativePlayer gets its own NATIVE-scoped container, separate from the
        // GLOBAL one that holds the event bus, config and error services.
        nativePlayer = NativePlayer(context, containerFactory.create(ContainerScope.NATIVE), this::class != BasePlayer::class)
        // A cast player is created only when the caller allowed cast, the config enables it, and
        // the cast manager is already initialized. Otherwise castPlayer stays null and every
        // cast-forwarding call does nothing.
        if (isCastEnabled && BitmovinCastManager.isInitialized()) createCastPlayer()
    }

    /**
     * Subscribes the given listener to the event it listens for.
     *
     * @param listener The [EventListener] that wants to be informed about the given [com.bitmovin.player.api.event.Event].
     */
    override fun addEventListener(listener: EventListener<*>?) {
        // Listeners added after destroy are ignored, because the event bus has been unregistered
        // by then. A null listener is ignored too.
        if (destroyed) return

        listener?.let {
            getEventBus().addListener(it)
        }
    }

    /**
     * Adds a new subtitle track.
     *
     * @param subtitle The subtitle track to be added.
     * @return A [SubtitleTrackController] for the added subtitle, or `null`.
     */
    override fun addSubtitle(subtitle: SubtitleTrack): SubtitleTrackController? {
        return getCurrentPlayer()?.addSubtitle(subtitle)
    }

    /**
     * The unset level is returned when the player is destroyed or when the active player reports
     * no level. Callers never receive null.
     */
    internal fun bufferApiGetLevel(type: BufferType, media: MediaType): BufferLevel {
        val apiLevel = getCurrentPlayer()?.buffer?.getLevel(type, media)
        return apiLevel ?: BufferLevel.createUnsetBufferLevel(media, type)
    }

    /**
     * The target level goes to the control player, so while a cast session is only connected the
     * value reaches the cast player, not the native one.
     */
    internal fun bufferApiSetTargetLevel(type: BufferType, value: Double) {
        getControlPlayer()?.buffer?.setTargetLevel(type, value)
    }

    /**
     * Stops casting playback to remote cast device.
     */
    override fun castStop() {
        if (destroyed) return

        castPlayer?.castStop()
    }

    /**
     * Casts playback to remote cast device.
     */
    override fun castVideo() {
        if (destroyed) return

        castPlayer?.castVideo()
    }

    /**
     * Destroys the player and releases its resources.
     */
    override fun destroy() {
        cleanup()
    }

    /**
     * Disables Gyroscope motion detection for the viewport.
     */
    override fun disableGyroscope() {
        if (destroyed) return

        // Unlike the casting-gated setters, this forwards to any existing cast player, including
        // one that is not currently casting.
        castPlayer?.disableGyroscope()
        nativePlayer.disableGyroscope()
    }

    /**
     * Disables touch rotation handling for the viewport.
     */
    override fun disableTouchControl() {
        if (destroyed) return

        castPlayer?.disableTouchControl()
        nativePlayer.disableTouchControl()
    }

    /**
     * Enables Gyroscope motion detection for the viewport.
     */
    override fun enableGyroscope() {
        if (destroyed) return

        castPlayer?.enableGyroscope()
        nativePlayer.enableGyroscope()
    }

    /**
     * Enables touch rotation handling for the viewport.
     */
    override fun enableTouchControl() {
        if (destroyed) return

        castPlayer?.enableTouchControl()
        nativePlayer.enableTouchControl()
    }

    /**
     * The current audio track which is playing in the stream.
     */
    override fun getAudio(): AudioTrack? {
        return getCurrentPlayer()?.audio
    }

    /**
     * The current buffer size for the audio track.
     */
    override fun getAudioBufferLength(): Double {
        // Negative infinity is the "no value" result used by the numeric getters when the player
        // is destroyed or the active player has no value. Volume uses Int.MIN_VALUE instead, and
        // dropped frames use 0.
        return getCurrentPlayer()?.audioBufferLength ?: Double.NEGATIVE_INFINITY
    }

    /**
     * The current audio quality.
     */
    override fun getAudioQuality(): AudioQuality? {
        return getCurrentPlayer()?.audioQuality
    }

    /**
     * All audio tracks that are available in the stream.
     */
    override fun getAvailableAudio(): Array<AudioTrack> {
        return getCurrentPlayer()?.availableAudio ?: arrayOf()
    }

    /**
     * All audio qualities available for the current audio track.
     */
    override fun getAvailableAudioQualities(): Array<AudioQuality> {
        return getCurrentPlayer()?.availableAudioQualities ?: arrayOf()
    }

    /**
     * The subtitle tracks available in the stream.
     */
    override fun getAvailableSubtitles(): Array<SubtitleTrack> {
        return getCurrentPlayer()?.availableSubtitles ?: arrayOf()
    }

    /**
     * All video qualities available in the stream.
     */
    override fun getAvailableVideoQualities(): Array<VideoQuality> {
        return getCurrentPlayer()?.availableVideoQualities ?: arrayOf()
    }

    override fun getBuffer(): BufferApi = bufferApi

    /**
     * The currently applied low latency catchup configuration.
     */
    override fun getCatchupConfiguration(): LowLatencySynchronizationConfiguration? {
        return getCurrentPlayer()?.catchupConfiguration
    }

    /**
     * Sets the low latency catchup configuration.
     */
    override fun setCatchupConfiguration(catchupConfiguration: LowLatencySynchronizationConfiguration?) {
        if (destroyed) return

        castPlayer?.setCatchupConfiguration(catchupConfiguration)
        nativePlayer.setCatchupConfiguration(catchupConfiguration)
    }

    /**
     * Returns the current [PlayerConfiguration], or `null` if the player is destroyed.
     */
    override fun getConfig(): PlayerConfiguration? {
        return if (destroyed) null else getConfigService().config
    }

    /**
     * The current playback time of the media.
     */
    override fun getCurrentTime(): Double {
        return getCurrentPlayer()?.currentTime ?: Double.NEGATIVE_INFINITY
    }

    /**
     * The amount of frames that were dropped so far.
     */
    override fun getDroppedVideoFrames(): Int {
        return getCurrentPlayer()?.droppedVideoFrames ?: 0
    }

    /**
     * The length of the media.
     */
    override fun getDuration(): Double {
        return getCurrentPlayer()?.duration ?: Double.NEGATIVE_INFINITY
    }

    /**
     * The low latency fallback configuration.
     */
    override fun getFallbackConfiguration(): LowLatencySynchronizationConfiguration? {
        return getCurrentPlayer()?.fallbackConfiguration
    }

    /**
     * Sets the low latency fallback configuration.
     */
    override fun setFallbackConfiguration(fallbackConfiguration: LowLatencySynchronizationConfiguration?) {
        if (destroyed) return

        castPlayer?.setFallbackConfiguration(fallbackConfiguration)
        nativePlayer.setFallbackConfiguration(fallbackConfiguration)
    }

    /**
     * An orientation provider which uses a gyroscope.
     */
    override fun getGyroscopicOrientationProvider(): OrientationProvider? {
        return getCurrentPlayer()?.gyroscopicOrientationProvider
    }

    /**
     * Sets the gyroscopic orientation provider.
     */
    override fun setGyroscopicOrientationProvider(orientationProvider: OrientationProvider?) {
        if (destroyed) return

        castPlayer?.setGyroscopicOrientationProvider(orientationProvider)
        nativePlayer.setGyroscopicOrientationProvider(orientationProvider)
    }

    /**
     * Returns the current latency.
     */
    override fun getLatency(): Double {
        return getCurrentPlayer()?.latency ?: Double.NEGATIVE_INFINITY
    }

    /**
     * The maximum length a stream can be time shifted.
     */
    override fun getMaxTimeShift(): Double {
        return getCurrentPlayer()?.maxTimeShift ?: Double.NEGATIVE_INFINITY
    }

    /**
     * Returns the currently played audio quality.
     */
    override fun getPlaybackAudioData(): AudioQuality? {
        return getCurrentPlayer()?.playbackAudioData
    }

    /**
     * The current playback speed.
     */
    override fun getPlaybackSpeed(): Float {
        return getCurrentPlayer()?.playbackSpeed ?: Float.NEGATIVE_INFINITY
    }

    /**
     * Sets the current playback speed of a stream.
     */
    override fun setPlaybackSpeed(speed: Float) {
        if (destroyed) return

        castPlayer?.setPlaybackSpeed(speed)
        nativePlayer.setPlaybackSpeed(speed)
    }

    /**
     * Returns the currently played video quality.
     */
    override fun getPlaybackVideoData(): VideoQuality? {
        return getCurrentPlayer()?.playbackVideoData
    }

    /**
     * The currently active subtitle track.
     */
    override fun getSubtitle(): SubtitleTrack? {
        return getCurrentPlayer()?.subtitle
    }

    /**
     * Returns the target latency of the stream.
     */
    override fun getTargetLatency(): Double {
        return getCurrentPlayer()?.targetLatency ?: Double.NEGATIVE_INFINITY
    }

    /**
     * Sets the target latency for playback of a live stream.
     *
     * @param latency The latency to target.
     */
    override fun setTargetLatency(latency: Double) {
        if (destroyed) return

        // Forwarded to the cast player only while actually casting. The native player is always
        // updated, so its state is still correct after casting ends.
        if (isCasting()) {
            castPlayer?.setTargetLatency(latency)
        }
        nativePlayer.setTargetLatency(latency)
    }

    /**
     * Returns the thumbnail for the given playback time.
     */
    override fun getThumbnail(time: Double): Thumbnail? {
        // Thumbnails always come from the native player, even while casting.
        return if (destroyed) null else nativePlayer.getThumbnail(time)
    }

    /**
     * The current time shift of a live stream.
     */
    override fun getTimeShift(): Double {
        return getCurrentPlayer()?.timeShift ?: Double.NEGATIVE_INFINITY
    }

    /**
     * An orientation provider which uses touch controls.
     */
    override fun getTouchOrientationProvider(): OrientationProvider? {
        return getCurrentPlayer()?.touchOrientationProvider
    }

    /**
     * Sets the touch orientation provider.
     */
    override fun setTouchOrientationProvider(orientationProvider: OrientationProvider?) {
        if (destroyed) return

        castPlayer?.setTouchOrientationProvider(orientationProvider)
        nativePlayer.setTouchOrientationProvider(orientationProvider)
    }

    /**
     * The amount currently buffered for the video track.
     */
    override fun getVideoBufferLength(): Double {
        return getCurrentPlayer()?.videoBufferLength ?: Double.NEGATIVE_INFINITY
    }

    /**
     * The current video quality.
     */
    override fun getVideoQuality(): VideoQuality? {
        return getCurrentPlayer()?.videoQuality
    }

    /**
     * The current viewing direction of the video.
     */
    override fun getViewingDirection(): ViewingDirection? {
        return getCurrentPlayer()?.viewingDirection
    }

    /**
     * Sets the current viewing direction of the video.
     * @param viewingDirection the viewing direction the renderer should be using from now on.
     */
    override fun setViewingDirection(viewingDirection: ViewingDirection) {
        if (destroyed) return

        if (isCasting()) {
            castPlayer?.setViewingDirection(viewingDirection)
        }
        nativePlayer.setViewingDirection(viewingDirection)
    }

    /**
     * The current interval of emitted viewing direction callback events.
     */
    override fun getViewingDirectionChangeEventInterval(): Double {
        return getCurrentPlayer()?.viewingDirectionChangeEventInterval ?: Double.NEGATIVE_INFINITY
    }

    /**
     * Sets the interval in which viewing direction callback events can be received.
     */
    override fun setViewingDirectionChangeEventInterval(interval: Double) {
        if (destroyed) return

        castPlayer?.setViewingDirectionChangeEventInterval(interval)
        nativePlayer.setViewingDirectionChangeEventInterval(interval)
    }

    /**
     * The current threshold of emitted viewing direction callback events.
     */
    override fun getViewingDirectionChangeThreshold(): Double {
        return getCurrentPlayer()?.viewingDirectionChangeThreshold ?: Double.NEGATIVE_INFINITY
    }

    /**
     * Sets the threshold for emitted viewing direction events.
     */
    override fun setViewingDirectionChangeThreshold(threshold: Double) {
        if (destroyed) return

        castPlayer?.setViewingDirectionChangeThreshold(threshold)
        nativePlayer.setViewingDirectionChangeThreshold(threshold)
    }

    /**
     * The current volume of the player.
     */
    override fun getVolume(): Int {
        // Reads from the control player, unlike most getters. While connected but not casting, the
        // volume comes from the cast player.
        return getControlPlayer()?.volume ?: Int.MIN_VALUE
    }

    /**
     * Sets the volume for the player.
     */
    override fun setVolume(volume: Int) {
        // No destroyed check is needed here, because getControlPlayer returns null once the player
        // is destroyed.
        getControlPlayer()?.volume = volume
    }

    /**
     * Whether the player is currently playing an ad.
     */
    override fun isAd(): Boolean {
        return getCurrentPlayer()?.isAd ?: false
    }

    /**
     * Indicates if casting is available.
     */
    override fun isCastAvailable(): Boolean {
        // False once destroyed or when no cast player exists. A missing cast player is never
        // treated as available.
        return if (destroyed) false else castPlayer?.isCastAvailable() == true
    }

    /**
     * Indicates if this player instance is currently casting to a remote device.
     */
    override fun isCasting(): Boolean {
        return if (destroyed) false else castPlayer?.isCasting() == true
    }

    /**
     * Indicates if the motion detection (gyroscope) is enabled or not.
     */
    override fun isGyroscopeEnabled(): Boolean {
        return getCurrentPlayer()?.isGyroscopeEnabled ?: false
    }

    /**
     * Whether the player is playing a live stream.
     */
    override fun isLive(): Boolean {
        // Always answered by the native player, even while casting.
        return if (destroyed) false else nativePlayer.isLive()
    }

    /**
     * Whether the player is muted.
     */
    override fun isMuted(): Boolean {
        return getControlPlayer()?.isMuted ?: false
    }

    /**
     * Whether playback is currently paused.
     */
    override fun isPaused(): Boolean {
        return getControlPlayer()?.isPaused ?: false
    }

    /**
     * Whether media is currently playing.
     */
    override fun isPlaying(): Boolean {
        return getControlPlayer()?.isPlaying ?: false
    }

    /**
     * Whether the player is currently stalled.
     */
    override fun isStalled(): Boolean {
        return getCurrentPlayer()?.isStalled ?: false
    }

    /**
     * Returns whether the stream is currently defined as stereo.
     */
    override fun isStereo(): Boolean {
        return getCurrentPlayer()?.isStereo ?: false
    }

    /**
     * Forces a stream to be rendered as stereo or stops rendering as stereo.
     */
    override fun setStereo(stereo: Boolean) {
        if (destroyed) return

        if (isCasting()) {
            castPlayer?.setStereo(stereo)
        }
        nativePlayer.setStereo(stereo)
    }

    /**
     * Indicates if the touch rotation control is currently enabled.
     */
    override fun isTouchControlEnabled(): Boolean {
        return getCurrentPlayer()?.isTouchControlEnabled ?: false
    }

    /**
     * Loads the provided stream.
     * @param sourceConfiguration The [SourceConfiguration] of the stream to play.
     */
    override fun load(sourceConfiguration: SourceConfiguration) {
        if (destroyed) return

        // The source is stored in the config service before either player loads it. A
        // PlayerException from the native load skips the cast load and is sent to the error
        // service, which may in turn trigger handleError.
        getConfigService().updateSource(sourceConfiguration)
        try {
            nativePlayer.load(sourceConfiguration)
            castPlayer?.load(sourceConfiguration)
        } catch (exception: PlayerException) {
            getErrorService().handle(exception.errorEvent)
        }
    }

    /**
     * Changes the view angle of the video.
     *
     * @param direction The requested change of the viewing direction.
     */
    override fun moveViewingDirection(direction: Vector3) {
        if (destroyed) return

        if (isCasting()) {
            castPlayer?.moveViewingDirection(direction)
        }
        nativePlayer.moveViewingDirection(direction)
    }

    /**
     * Mutes the player.
     */
    override fun mute() {
        getControlPlayer()?.mute()
    }

    /**
     * Clears the stopped flag and lets the native player resume. Ignored after destroy.
     */
    fun onResume() {
        if (destroyed) return

        isStopped = false
        nativePlayer.onResume()
    }

    fun onStart() {
        if (destroyed) return

        isStopped = false
    }

    // Pauses local playback while the host is stopped.
    fun onStop() {
        if (destroyed) return

        isStopped = true
        if (nativePlayer.isPlaying()) {
            nativePlayer.pause()
        }
    }

    /**
     * Intentionally does nothing. Pausing playback happens in onStop instead.
     */
    fun onPause() {}

    /**
     * Puts playback of a media on pause.
     */
    override fun pause() {
        getControlPlayer()?.pause()
    }

    /**
     * Starts playing the currently paused media.
     */
    override fun play() {
        getControlPlayer()?.play()
    }

    /**
     * Allows to prefetch player resources and data.
     */
    override fun preload() {
        if (destroyed) return

        // The native player is preloaded before the cast player.
        nativePlayer.preload()
        castPlayer?.preload()
    }

    /**
     * Removes a specific event listener so it is no longer notified
     * when the given event is triggered.
     *
     * @param listener The [EventListener] that was previously added to a [com.bitmovin.player.api.event.Event].
     */
    override fun removeEventListener(listener: EventListener<*>?) {
        // Ignored after destroy, when the event bus is no longer registered.
        if (destroyed) return

        listener?.let {
            getEventBus().removeListener(it)
        }
    }

    /**
     * Removes the subtitle track with the given ID.
     *
     * @param trackID The ID of the subtitle track that should be removed.
     */
    override fun removeSubtitle(trackID: String) {
        if (destroyed) return

        if (isCasting()) {
            castPlayer?.removeSubtitle(trackID)
        }
        nativePlayer.removeSubtitle(trackID)
    }

    /**
     * Schedules an Ad.
     *
     * @param adItem The [AdItem] to schedule.
     */
    override fun scheduleAd(adItem: AdItem) {
        getCurrentPlayer()?.scheduleAd(adItem)
    }

    /**
     * Seeks to the given time in the current media's timeline.
     *
     * @param time The target seek time.
     */
    override fun seek(time: Double) {
        getControlPlayer()?.seek(time)
    }

    /**
     * Sets the ad view.
     *
     * @param adViewGroup View that contains UI elements such as UI controls (e.g. the skip button).
     */
    override fun setAdViewGroup(adViewGroup: ViewGroup?) {
        if (destroyed) return

        nativePlayer.setAdViewGroup(adViewGroup)
    }

    /**
     * Sets the audio track with the given [AudioTrack.id].
     *
     * @param trackId The ID of the audio track which should be set.
     */
    override fun setAudio(trackId: String?) {
        getCurrentPlayer()?.setAudio(trackId)
    }

    /**
     * Sets the desired audio quality for the current audio track.
     *
     * @param qualityID The ID of the [AudioQuality] which should be set.
     */
    override fun setAudioQuality(qualityID: String?) {
        getCurrentPlayer()?.setAudioQuality(qualityID)
    }

    /**
     * Restricts the adaptive bitrate algorithm to a maximum video bitrate of [maxSelectableVideoBitrate].
     *
     * @param maxSelectableVideoBitrate The maximum selectable video bitrate to be used for adaptive bitrate selection.
     */
    override fun setMaxSelectableVideoBitrate(maxSelectableVideoBitrate: Int) {
        if (destroyed) return

        if (isCasting()) {
            castPlayer?.setMaxSelectableVideoBitrate(maxSelectableVideoBitrate)
        }
        nativePlayer.setMaxSelectableVideoBitrate(maxSelectableVideoBitrate)
    }

    /**
     * Sets the subtitle track to play.
     *
     * @param trackId The ID of the subtitle track which should be set.
     */
    override fun setSubtitle(trackId: String?) {
        getCurrentPlayer()?.setSubtitle(trackId)
    }

    /**
     * Sets a surface to the player so that the video can be rendered.
     *
     * @param surface Surface the player will render the video onto.
     */
    override fun setSurface(surface: Surface?) {
        if (destroyed) return

        nativePlayer.setSurface(surface)
    }

    /**
     * Sets a SurfaceHolder to the player so that the video can be rendered.
     *
     * @param surfaceHolder SurfaceHolder the player will render the video onto.
     */
    override fun setSurface(surfaceHolder: SurfaceHolder?) {
        if (destroyed) return

        nativePlayer.setSurface(surfaceHolder)
    }

    /**
     * Sets the desired video quality for a stream. The ID for a quality can be obtained by calling [getAvailableVideoQualities].
     *
     * @param qualityID The ID of the [VideoQuality] which should be set.
     */
    override fun setVideoQuality(qualityID: String?) {
        getCurrentPlayer()?.setVideoQuality(qualityID)
    }

    /**
     * Sets a VR Renderer, to render VR content.
     * @param vrRenderer the renderer that will be used to render VR content.
     */
    override fun setVrRenderer(vrRenderer: VrRenderer?) {
        if (destroyed) return

        castPlayer?.setVrRenderer(vrRenderer)
        nativePlayer.setVrRenderer(vrRenderer)
    }

    /**
     * Sets the player configuration. A `null` configuration is replaced by a default one.
     *
     * @param playerConfiguration The [PlayerConfiguration] to apply on the player.
     */
    override fun setup(playerConfiguration: PlayerConfiguration?) {
        if (destroyed) return

        // A null configuration is replaced by defaults before it is stored, so getConfig never
        // returns null while the player is alive.
        val inputConfig = playerConfiguration ?: PlayerConfiguration()
        getConfigService().config = inputConfig
        try {
            nativePlayer.setup(inputConfig)
            // Reconfiguring can turn cast on or off. When the new config enables cast, the
            // existing or a new cast player receives the config. When it does not, any existing
            // cast player and controller are released.
            if (isCastEnabled && BitmovinCastManager.isInitialized()) {
                createCastPlayer().setup(inputConfig)
            } else {
                releaseCast()
            }
        } catch (exception: PlayerException) {
            getErrorService().handle(exception.errorEvent)
        }
    }

    /**
     * Cancels the currently playing ad.
     */
    override fun skipAd() {
        getCurrentPlayer()?.skipAd()
    }

    /**
     * Shifts the playback time within the live window of a live stream.
     *
     * @param offset The offset of the timeshift.
     */
    override fun timeShift(offset: Double) {
        getCurrentPlayer()?.timeShift(offset)
    }

    /**
     * Unloads the currently loaded source.
     */
    override fun unload() {
        if (destroyed) return

        // The native player is unloaded first. handleError depends on this being safe to call in
        // any state, including after destroy.
        nativePlayer.unload()
        castPlayer?.unload()
    }

    /**
     * Unmutes the player.
     */
    override fun unmute() {
        getControlPlayer()?.unmute()
    }

    /**
     * Throws once the services are unregistered, so it must not be called after cleanup.
     */
    private fun getErrorService(): ErrorService = Services.findErrorService(container)
        ?: throw IllegalStateException("Cannot find service")

    /**
     * Null-safe and repeatable. The fields are cleared so that isCastActive, isCasting and the
     * forwarding calls treat the player as local-only from here on.
     */
    private fun releaseCast() {
        castPlayer?.destroy()
        castPlayer = null

        castController?.release()
        castController = null
    }

    /**
     * Idempotent: the flag is set before any teardown, so a second call, or a call made by a
     * listener while teardown is running, returns at once. Order matters. DestroyEvent is fired
     * while the event bus is still registered. The services are unregistered last, so that
     * nativePlayer.destroy and releaseCast can still reach them.
     */
    private fun cleanup() {
        if (destroyed) return
        destroyed = true

        // Listeners see this event after destroyed is already true, so any player call they make
        // from inside the event returns a default or does nothing.
        getEventBus().fire(OnDestroyListener::class.java, DestroyEvent())
        nativePlayer.destroy()
        releaseCast()
        // After this, getEventBus, getConfigService and getErrorService would throw. Every public
        // path that uses them is guarded by the destroyed flag.
        unregisterServices()
    }

    private fun unregisterServices() {
        container.unregister(EventBus::class.java)
        container.unregister(ConfigService::class.java)
        container.unregister(ErrorService::class.java)
    }

    /**
     * Reuses an existing cast player, so calling setup repeatedly does not build a second one.
     * castController is assigned before castPlayer is published. CastContext.getSharedInstance
     * requires the cast framework to be available for this context.
     */
    private fun createCastPlayer(): CastPlayer =
        castPlayer ?: let {
            val player = CastPlayer(
                CastContext.getSharedInstance(context),
                containerFactory.create(ContainerScope.CAST)
            )
            castController = CastController(
                context,
                nativePlayer,
                player,
                container,
                CastCallback(this)
            )
            castPlayer = player
            player
        }

    // Receives playback control calls; the cast player is used while casting or connected.
    private fun getControlPlayer(): PlayerAPI? =
        if (destroyed) null else if (isCastActive) castPlayer else nativePlayer

    // Answers state queries; the cast player is used only while casting.
    private fun getCurrentPlayer(): PlayerAPI? =
        if (destroyed) null else if (isCasting()) castPlayer else nativePlayer

    private fun getConfigService(): ConfigService =
        Services.findConfigService(container)
            ?: throw IllegalStateException("Cannot find service")

    private fun getEventBus(): EventBus = Services.findEventBus(container)
        ?: throw IllegalStateException("Cannot find service")

    /**
     * Reads the live config on every call, so its value follows the latest setup. It is always
     * false when the protected constructor was called with playerIntendedToUseCast set to false.
     */
    private val isCastEnabled: Boolean get() {
        return if (!playerIntendedToUseCast) false else {
            val remoteControlConfiguration = getConfigService().config.remoteControlConfiguration
            remoteControlConfiguration?.isCastEnabled == true
        }
    }

    /**
     * True while casting or merely connected. Playback controls therefore switch to the cast
     * player as soon as a session connects, before casting starts.
     */
    private val isCastActive: Boolean get() {
        val cast = castPlayer
        return cast != null && (cast.isCasting() || cast.isConnected())
    }

    /**
     * A new Handler is created on every call. It is bound to the main looper no matter which
     * thread calls it.
     */
    private fun getMainHandler(): Handler = Handler(Looper.getMainLooper())

    private fun registerServices() {
        // The dispatcher delivers events through the context's main looper.
        container.register(EventDispatcher(Handler(context.mainLooper)))
        container.register(ContextConfigService(container, context))
        container.register(ErrorHandlerService(container, context))
    }

    /**
     * Runs on the main thread, because errorListener posts it there. Every error unloads the
     * current source first. Only the codes listed below also tear the player down; any other code
     * leaves the player alive but with nothing loaded.
     */
    private fun handleError(errorEvent: ErrorEvent) {
        unload()
        when (errorEvent.code) {
            // These error codes are fatal and destroy the player
            1016,
            1017,
            1018 -> {
                // destroy already runs cleanup. The check below makes teardown still happen if a
                // subclass overrides destroy without calling cleanup.
                destroy();
                if (!destroyed) {
                    cleanup()
                }
            }
        }
    }
}
