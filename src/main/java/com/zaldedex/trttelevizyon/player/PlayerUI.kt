/*
 * Builds a full-screen player view around one Player and keeps its custom controls, progress bars
 * and reports in step with the player's events. The constructor inflates player_ui, chooses which
 * controls apply to VOD, live or DVR, wires them and the quality sheet, then loads the source.
 * Player events drive the seek bar, the spinner, the play analytics, the next-episode offer and
 * the continue-watching heartbeat. The hosting screen must call setSkipViews to hand over the
 * VideoDetailResponse, without which no heartbeat is sent and no next episode is offered. It must
 * also forward its lifecycle calls and end with onDestroy.
 */
package com.zaldedex.trttelevizyon.player

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.on
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.ui.ScalingMode
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.LiveActivity
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.databinding.FragmentResolutionQualityBinding
import com.zaldedex.trttelevizyon.enums.PlayerEventTypes
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.getPx
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.videodetail.BitmovinAnalyticInfo
import com.zaldedex.trttelevizyon.network.models.videodetail.VideoDetailResponse
import com.zaldedex.trttelevizyon.utils.InterfaceUtils
import com.zaldedex.trttelevizyon.utils.PlaybackEventManager
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

/**
 * The player screen's view: it creates the player from [playerConfig], loads [source] into a
 * PlayerView and drives the controls of player_ui, the quality and speed sheet, the playback
 * analytics, the progress report and the callbacks of the hosting screen.
 */
@SuppressLint("ViewConstructor")
class PlayerUI(
    private val activity: Activity,
    private val bitmovinAnalyticInfo: BitmovinAnalyticInfo,
    playerConfig: PlayerConfig,
    val source: Source,
    private val comingFromLive: Boolean,
    autoPlay: Boolean = true,
    private val position: Int = 0,
    private val sourcePath: String? = null,
    animate: Boolean = false,
    screenListener: InterfaceUtils? = null,
    private val isDvr: Boolean? = null,
    timeShift: Int = 0,
    private val detailPath: String? = null,
    private val isRadio: Boolean? = null,
    playerListener: InterfaceUtils? = null,
    private var scalingMode: ScalingMode,
    private val nextEpisodeVisibility: (Boolean) -> Unit
) : FrameLayout(activity) {

    /** Called when an ad fails, with the playback position in milliseconds. */
    interface OnErrorListener {
        fun onAdError(position: Int?)
    }

    /**
     * When both listeners are given, the screen listener is used.
     */
    private val listener: InterfaceUtils? = screenListener ?: playerListener
    /**
     * Created from the config, owned by this view and destroyed in onDestroy; after that the
     * public controls no longer reach it.
     */
    val player: Player = Player.create(activity, playerConfig)
    private val playerView = PlayerView(activity, player)
    private val eventManager = PlaybackEventManager(activity, player)
    /**
     * Main-thread handler that runs the delayed hiding of the controls.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the heartbeat requests.
     */
    private val compositeDisposable = CompositeDisposable()

    private val controllerLayout: View
    private val btnPlayPause: View
    private val seekBar: SeekBar
    private val txtPosition: TextView
    private val txtDuration: TextView
    private val ownProgress: ProgressBar
    private val qualityContainer: FrameLayout
    private val qualityBinding: FragmentResolutionQualityBinding

    /**
     * A progress bar given by the hosting screen; once set it is used instead of ownProgress.
     */
    private var progressBar: ProgressBar? = null
    private var errorListener: OnErrorListener? = null
    private var showAllEpisodesButton: View? = null
    /**
     * Set by setSkipViews; until then heartbeats are skipped and no next episode is offered.
     */
    private var videoResponse: VideoDetailResponse? = null
    private var bottomButtons: View? = null
    /**
     * Whether the next-episode offer was on at the previous time update, so leaving the end range
     * is reported once.
     */
    private var isNextEpisodeVisible = false
    /**
     * Set on the first Playing event; the pause report, the public duration report and heartbeats
     * all wait for it.
     */
    private var isPlayEventSent = false
    /**
     * Lets setProgressbar keep a bar that arrives late hidden when the player is already ready.
     */
    private var isReady = false
    /**
     * Once true, control calls and reports stop, because the player has been destroyed.
     */
    private var isDestroyed = false
    /**
     * True while the user drags the seek bar, so time updates do not move the thumb under the
     * finger.
     */
    private var isSeeking = false
    /**
     * Set at the end of playback so onDestroy does not overwrite the finished report with a paused
     * one; a new Play clears it.
     */
    private var isFinished = false
    /**
     * Player position in seconds at the last heartbeat sent; 0 until one goes out.
     */
    private var lastHeartbeat = 0.0
    /**
     * Posted with a delay by scheduleHide and removed on drag, pause and destroy.
     */
    private val hideControllers = Runnable { setControllersVisiblity(false) }

    init {
        LayoutInflater.from(activity).inflate(R.layout.player_ui, this, true)
        layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The PlayerView goes into the container from the inflated layout.
        findViewById<FrameLayout>(R.id.player_view_container).addView(playerView)
        playerView.scalingMode = scalingMode
        controllerLayout = findViewById(R.id.controller_layout)
        btnPlayPause = findViewById(R.id.btn_play_pause)
        seekBar = findViewById(R.id.seek_bar)
        txtPosition = findViewById(R.id.txt_position)
        txtDuration = findViewById(R.id.txt_duration)
        ownProgress = findViewById(R.id.player_progress)
        qualityContainer = findViewById(R.id.quality_container)
        // The quality sheet is inflated into quality_container once; changing the container's
        // visibility opens and closes it.
        qualityBinding = FragmentResolutionQualityBinding.inflate(LayoutInflater.from(activity), qualityContainer, true)

        // Only the live screen offers the channel list; radio has no picture to scale.
        findViewById<View>(R.id.controller_channels).visibility = if (comingFromLive) View.VISIBLE else View.GONE
        findViewById<View>(R.id.txt_live).visibility = if (comingFromLive) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_scaling).visibility = if (isRadio == true) View.GONE else View.VISIBLE
        // Live streams seek only inside a DVR window.
        val canSeek = !comingFromLive || isDvr == true
        // INVISIBLE keeps the bar's space in the layout, while the seek buttons below are removed.
        seekBar.visibility = if (canSeek) View.VISIBLE else View.INVISIBLE
        findViewById<View>(R.id.btn_rewind).visibility = if (canSeek) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_forward).visibility = if (canSeek) View.VISIBLE else View.GONE

        // Controls and listeners are wired before load, so events fired by the load are caught.
        setupControls()
        setupQualitySheet()
        addPlayerListeners()

        player.load(source)
        if (autoPlay) {
            player.play()
        }
        // The starting shift is applied after load; -600 starts ten minutes behind the live edge.
        if (comingFromLive && timeShift != 0) {
            player.timeShift(timeShift.toDouble())
        }
        // Optionally fades the view in from transparent.
        if (animate) {
            alpha = 0f
            animate().alpha(1f).start()
        }
    }

    private fun setupControls() {
        setOnClickListener { setControllersVisiblity(controllerLayout.visibility != View.VISIBLE) }
        btnPlayPause.setOnClickListener {
            if (player.isPlaying) pause() else play()
        }
        findViewById<View>(R.id.btn_rewind).setOnClickListener { seekBy(-SEEK_STEP_SECONDS) }
        findViewById<View>(R.id.btn_forward).setOnClickListener { seekBy(SEEK_STEP_SECONDS) }
        findViewById<View>(R.id.btn_scaling).setOnClickListener {
            // Switches between Fit and Zoom and reports the new mode to the listener.
            scalingMode = if (scalingMode == ScalingMode.Fit) ScalingMode.Zoom else ScalingMode.Fit
            playerView.scalingMode = scalingMode
            listener?.onScalingModeChange(scalingMode)
        }
        findViewById<View>(R.id.btn_settings).setOnClickListener { showQualitySheet() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the label follows the drag; the player seeks when the touch ends.
                if (fromUser) txtPosition.text = formatTime(progress.toDouble())
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                isSeeking = true
                // The controls stay up during the drag.
                handler.removeCallbacks(hideControllers)
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                isSeeking = false
                // Example: with max 3600 and progress 3000 the shift becomes -600, ten minutes
                // behind live.
                if (comingFromLive) {
                    // The DVR bar runs from the oldest shift (0) to the live edge (max).
                    player.timeShift((bar.progress - bar.max).toDouble())
                } else {
                    // For VOD the bar counts seconds, so a progress of 95 seeks to 1:35.
                    player.seek(bar.progress.toDouble())
                }
                // The hide timer starts again after the drag.
                scheduleHide()
            }
        })
    }

    private fun addPlayerListeners() {
        // Ready hides the spinner and, for VOD, applies the remembered speed and the start
        // position. position is in milliseconds, so 90000 seeks to 90.0 seconds.
        player.on<PlayerEvent.Ready> {
            isReady = true
            hideProgress()
            if (!comingFromLive) {
                player.playbackSpeed = App.defaultPlaybackSpeed
                if (position > 0) player.seek(position / 1000.0)
            }
            listener?.onReady(player)
        }
        player.on<PlayerEvent.Play> {
            // Playing again after the end clears isFinished, so onDestroy reports paused again.
            isFinished = false
            listener?.onPlayerPaused(false)
            btnPlayPause.isActivated = true
        }
        player.on<PlayerEvent.Playing> {
            hideProgress()
            btnPlayPause.isActivated = true
            scheduleHide()
            // Only the first Playing sends the play events, built from the live selection and EPG
            // data or from the video details; later ones, after a pause or stall, only check the
            // period.
            if (!isPlayEventSent) {
                isPlayEventSent = true
                if (comingFromLive) {
                    eventManager.sendFirebasePlayEvents(LiveActivity.selectedItem, bitmovinAnalyticInfo.epgMetadata, detailPath)
                } else {
                    eventManager.sendFirebasePlayEvents(videoResponse, sourcePath)
                }
            } else {
                eventManager.checkPeriod()
            }
        }
        player.on<PlayerEvent.Paused> {
            listener?.onPlayerPaused(true)
            btnPlayPause.isActivated = false
            handler.removeCallbacks(hideControllers)
            setControllersVisiblity(true)
            // The pause duration is reported only after a play event was sent.
            if (isPlayEventSent) {
                eventManager.sendFirebasePlaybackDurationEvents(PlayerEventTypes.PAUSE.key, player.currentTime)
            }
            // The paused position goes to continue watching at once.
            sendHeartbeat(STATUS_PAUSED)
        }
        player.on<PlayerEvent.StallStarted> { showProgress() }
        player.on<PlayerEvent.StallEnded> { hideProgress() }
        player.on<PlayerEvent.TimeChanged> { onTimeChanged(it.time) }
        player.on<PlayerEvent.PlaybackFinished> {
            btnPlayPause.isActivated = false
            // The finished status is sent before isFinished is set, so onDestroy sends no paused
            // heartbeat afterwards.
            sendHeartbeat(STATUS_FINISHED)
            isFinished = true
            listener?.onPlayerFinished(true)
        }
        player.on<PlayerEvent.AdError> {
            // currentTime is in seconds; 12.5 is passed on as 12500 ms.
            errorListener?.onAdError((player.currentTime * 1000).toInt())
        }
        // Player and source errors take the same path.
        player.on<PlayerEvent.Error> { onPlaybackError(it.message) }
        player.on<SourceEvent.Error> { onPlaybackError(it.message) }
    }

    /**
     * A player or source error ends this try: the progress is hidden and the hosting screen shows
     * the error as it shows its other errors.
     */
    private fun onPlaybackError(message: String) {
        // When the activity is not a ServicePageContract, the error is dropped once the spinner is
        // hidden.
        hideProgress()
        (activity as? ServicePageContract)?.handleError(Exception(message))
    }

    private fun onTimeChanged(time: Double) {
        if (comingFromLive) {
            if (isDvr == true && !isSeeking) {
                // maxTimeShift is negative, so max is the DVR window in seconds. With maxTimeShift
                // -3600 and timeShift -600 the thumb sits at 3000 of 3600; at the live edge, shift
                // 0, it sits at the end.
                val max = -player.maxTimeShift
                seekBar.max = max.toInt()
                seekBar.progress = (max + player.timeShift).toInt()
            }
            // Live streams skip the labels, the next-episode offer and the heartbeat.
            return
        }
        val duration = player.duration
        if (!isSeeking) {
            // The bar counts whole seconds of the duration, matching the seek in
            // onStopTrackingTouch.
            seekBar.max = duration.toInt()
            seekBar.progress = time.toInt()
            txtPosition.text = formatTime(time)
            txtDuration.text = formatTime(duration)
        }
        // Near the end the next episode is offered; the screen runs the countdown on each call
        // and is told once when the position leaves that range again.
        val hasNextEpisode = !videoResponse?.nextEpisode?.path.isNullOrEmpty()
        // Example: a duration of 1500 at time 1482 leaves 18 seconds, within 20, so the offer
        // shows; a zero duration never counts.
        val isNearEnd = hasNextEpisode && duration > 0 && duration - time <= NEXT_EPISODE_SECONDS
        if (isNearEnd) {
            // bottomButtons is only made visible here; on leaving the range only the callback gets
            // false.
            bottomButtons?.visibility = View.VISIBLE
            nextEpisodeVisibility(true)
        } else if (isNextEpisodeVisible) {
            nextEpisodeVisibility(false)
        }
        isNextEpisodeVisible = isNearEnd
        // A heartbeat goes every 30 seconds of position, or when the position drops below the last
        // one, as after seeking back from 95 to 40. If sendHeartbeat returns early, lastHeartbeat
        // stays put and the check passes again on the next update.
        if (time - lastHeartbeat >= HEARTBEAT_SECONDS || time < lastHeartbeat) {
            sendHeartbeat(STATUS_PLAYING)
        }
    }

    /**
     * Reports the position to continue watching: only for signed-in users, for VOD, and once
     * playback has started, so a try that never played leaves the list alone.
     */
    private fun sendHeartbeat(status: String) {
        val video = videoResponse?.video ?: return
        val token = SharedPreferencesUtil.getUserToken(activity) ?: return
        // A call from onDestroy has to come before isDestroyed is set.
        if (isDestroyed || comingFromLive || !isPlayEventSent) return
        // The position is stored before the request, so the next interval counts from here even if
        // the request fails.
        lastHeartbeat = player.currentTime
        // The position goes as whole seconds, so 95.7 is sent as 95; the result and any error are
        // ignored.
        ApiUtils.requests.heartbeat(token, video.id.toString(), lastHeartbeat.toInt().toString(), status)
            .performOnBackOutOnMain(App.scheduler)
            .subscribe({}, {})
            .addTo(compositeDisposable)
    }

    private fun seekBy(seconds: Double) {
        if (comingFromLive) {
            // A live shift cannot pass the live edge at 0: from -5, a step of +10 gives 0.
            player.timeShift((player.timeShift + seconds).coerceAtMost(0.0))
        } else {
            // VOD stays inside the video: at 3 seconds, a step of -10 seeks to 0.
            player.seek((player.currentTime + seconds).coerceIn(0.0, player.duration))
        }
        scheduleHide()
    }

    private fun scheduleHide() {
        handler.removeCallbacks(hideControllers)
        // The controls hide by themselves only while playing; when paused they stay until tapped.
        if (player.isPlaying) handler.postDelayed(hideControllers, HIDE_CONTROLLERS_MS)
    }

    private fun setupQualitySheet() {
        qualityBinding.resolutionQualityRv.layoutManager = LinearLayoutManager(activity)
        qualityBinding.closeTv.setOnClickListener { qualityContainer.visibility = View.GONE }
        qualityBinding.checkItemIv.setOnClickListener { showQualitySheet() }
        qualityBinding.qualityLay.setOnClickListener {
            val qualities = player.availableVideoQualities
            // Index 0 is Auto and quality i sits at index i + 1, which the pick undoes; a quality
            // without a label shows its height, such as 720p.
            val labels = listOf(activity.getString(R.string.auto)) + qualities.map { it.label ?: "${it.height}p" }
            showOptions(activity.getString(R.string.quality), labels) { index ->
                player.setVideoQuality(if (index == 0) AUTO_QUALITY else qualities[index - 1].id)
            }
        }
        qualityBinding.speedLay.setOnClickListener {
            // The speed also becomes App.defaultPlaybackSpeed, which the Ready handler applies to
            // the next VOD player.
            showOptions(activity.getString(R.string.speed), SPEEDS.map { speedLabel(it) }) { index ->
                App.defaultPlaybackSpeed = SPEEDS[index]
                player.playbackSpeed = SPEEDS[index]
            }
        }
    }

    /**
     * Opens the sheet on its first page: the current quality and speed. The activity's episode-list
     * button lies above the whole player view, so it is hidden while the sheet is open.
     */
    private fun showQualitySheet() {
        showAllEpisodesButton?.visibility = View.GONE
        val quality = player.videoQuality
        // A null quality or the auto id shows as Auto.
        qualityBinding.qualityText2.text =
            if (quality == null || quality.id == AUTO_QUALITY) activity.getString(R.string.auto)
            else quality.label ?: "${quality.height}p"
        qualityBinding.speedText2.text = speedLabel(player.playbackSpeed)
        qualityBinding.buttonLay.visibility = View.VISIBLE
        // First page: the two buttons show and the header and option list hide; showOptions does
        // the reverse.
        qualityBinding.headerLay.visibility = View.GONE
        qualityBinding.resolutionQualityRv.visibility = View.GONE
        qualityContainer.visibility = View.VISIBLE
    }

    /**
     * Fills the sheet's list page; a pick runs onSelected with the label's index, then closes the
     * sheet.
     */
    private fun showOptions(header: String, labels: List<String>, onSelected: (Int) -> Unit) {
        qualityBinding.headerTv.text = header
        qualityBinding.buttonLay.visibility = View.GONE
        qualityBinding.headerLay.visibility = View.VISIBLE
        qualityBinding.resolutionQualityRv.visibility = View.VISIBLE
        qualityBinding.resolutionQualityRv.adapter = OptionAdapter(labels) { index ->
            onSelected(index)
            qualityContainer.visibility = View.GONE
        }
    }

    /**
     * Plain text rows built in code, one per label.
     */
    private class OptionAdapter(
        private val labels: List<String>,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<OptionAdapter.Holder>() {
        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val text = TextView(parent.context)
            text.setTextColor(parent.context.getColor(R.color.white))
            text.setPadding(16.getPx(), 12.getPx(), 16.getPx(), 12.getPx())
            return Holder(text)
        }

        override fun getItemCount(): Int = labels.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.text.text = labels[position]
            // adapterPosition is read at click time, so the index matches the row's current place.
            holder.text.setOnClickListener { onClick(holder.adapterPosition) }
        }
    }

    /**
     * For the hosting screen: nothing is sent before the first play event or after destroy, and a
     * null progress means the current time.
     */
    fun sendFirebasePlaybackDurationEvents(trigger: String, progress: Double?) {
        if (!isPlayEventSent || isDestroyed) return
        eventManager.sendFirebasePlaybackDurationEvents(trigger, progress ?: player.currentTime)
    }

    /** The episode-list button shows together with the controls. */
    fun setShowAllEpisodesButton(view: View) {
        showAllEpisodesButton = view
        // The button takes the controls' current visibility, so both start in step.
        view.visibility = controllerLayout.visibility
    }

    fun setErrorListener(listener: OnErrorListener) {
        errorListener = listener
    }

    /**
     * The screen's bar takes over: the built-in one hides, and the new one shows only while the
     * player is not yet ready.
     */
    fun setProgressbar(progressBar: ProgressBar) {
        this.progressBar = progressBar
        ownProgress.visibility = View.GONE
        progressBar.visibility = if (isReady) View.GONE else View.VISIBLE
    }

    /**
     * Both this and hideProgress target the screen's bar when one was given, else the built-in
     * one.
     */
    fun showProgress() {
        (progressBar ?: ownProgress).visibility = View.VISIBLE
    }

    private fun hideProgress() {
        (progressBar ?: ownProgress).visibility = View.GONE
    }

    /**
     * Hands over the video's details and the buttons above the controls. The video details carry
     * no intro times, so the skip-intro button stays hidden.
     */
    fun setSkipViews(videoResponse: VideoDetailResponse, skipIntro: FrameLayout, bottomButtons: View) {
        // The details are used for heartbeats and the next-episode check.
        this.videoResponse = videoResponse
        this.bottomButtons = bottomButtons
        skipIntro.visibility = View.GONE
    }

    /**
     * Shows or hides the controls and the episode-list button together; showing restarts the hide
     * timer.
     */
    fun setControllersVisiblity(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        controllerLayout.visibility = visibility
        showAllEpisodesButton?.visibility = visibility
        if (visible) scheduleHide()
    }

    /**
     * This and the lifecycle calls below reach the player only until onDestroy.
     */
    fun play() {
        if (!isDestroyed) player.play()
    }

    fun pause() {
        if (!isDestroyed) player.pause()
    }

    fun onStart() {
        if (!isDestroyed) player.onStart()
    }

    fun onResume() {
        if (!isDestroyed) player.onResume()
    }

    fun onPause() {
        if (!isDestroyed) player.onPause()
    }

    fun onStop() {
        if (!isDestroyed) player.onStop()
    }

    /** Reports the last position, releases the player and leaves the hosting layout. */
    fun onDestroy() {
        // A second call does nothing.
        if (isDestroyed) return
        // The paused report comes first, because sendHeartbeat returns once isDestroyed is set;
        // after a finished playback it is skipped.
        if (!isFinished) sendHeartbeat(STATUS_PAUSED)
        isDestroyed = true
        // Drops the pending hide and any other posted callbacks.
        handler.removeCallbacksAndMessages(null)
        eventManager.removeLivePeriod()
        playerView.onDestroy()
        player.destroy()
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * Whole speeds drop the decimals: 1.0 gives 1x and 0.75 gives 0.75x.
     */
    private fun speedLabel(speed: Float): String =
        if (speed % 1f == 0f) "${speed.toInt()}x" else "${speed}x"

    private fun formatTime(seconds: Double): String {
        // Negative times show as zero; 3725 gives 1:02:05 and 125 gives 02:05.
        val total = seconds.toInt().coerceAtLeast(0)
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val secs = total % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        else String.format(Locale.US, "%02d:%02d", minutes, secs)
    }

    companion object {
        /**
         * Passed to setVideoQuality for the automatic choice and compared with the current
         * quality's id.
         */
        private const val AUTO_QUALITY = "auto"
        /**
         * Step of the rewind and forward buttons, in seconds; the next two constants are in
         * seconds as well.
         */
        private const val SEEK_STEP_SECONDS = 10.0
        private const val NEXT_EPISODE_SECONDS = 20.0
        private const val HEARTBEAT_SECONDS = 30.0
        private const val HIDE_CONTROLLERS_MS = 4000L
        private const val STATUS_PLAYING = "playing"
        private const val STATUS_PAUSED = "paused"
        private const val STATUS_FINISHED = "finished"
        /**
         * The speed list shows these in this order, and the picked index reads from this list.
         */
        private val SPEEDS = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)
    }
}
