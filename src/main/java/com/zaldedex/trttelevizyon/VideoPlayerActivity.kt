/*
 * Plays one video from a path passed in the launching Intent by fetching its detail, an optional
 * DRM key and the show's episode list, then building a PlayerUI inside the layout. The flow is
 * getVideoDetail, then getDrmKey for DRM videos, then startVideo, which creates the player only
 * while playerUi is null. startNewPlayer tears the player down and reruns that flow for another
 * path. A ten-second ObjectAnimator countdown drives the next-episode button and starts the
 * following episode when it fills, and the player pause state and the episode list pause and
 * resume it. Analytics events share one eventMap that is rebuilt per video and extended per button
 * event.
 */
package com.zaldedex.trttelevizyon

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.source.ProgressiveSource
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.casting.BitmovinCastManager
import com.zaldedex.trttelevizyon.base.BaseActivity
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.databinding.ActivityVideoPlayerBinding
import com.zaldedex.trttelevizyon.enums.PlayerEventTypes
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.fragments.VideoPlayerEpisodeFragment
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.homepage.Video
import com.zaldedex.trttelevizyon.network.models.videodetail.BitmovinAnalyticInfo
import com.zaldedex.trttelevizyon.network.models.videodetail.VideoDetailResponse
import com.zaldedex.trttelevizyon.player.PlayerUI
import com.zaldedex.trttelevizyon.utils.Connectivity
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.FragmentUtil
import com.zaldedex.trttelevizyon.utils.InterfaceUtils
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import com.zaldedex.trttelevizyon.utils.SharedPreferencesUtil

import io.reactivex.disposables.CompositeDisposable

/**
 * Acts as the screen listener for PlayerUI and as the interface listener for the episode fragment,
 * which reports close and episode-change clicks back here.
 */
class VideoPlayerActivity : BaseActivity(), InterfaceUtils, ServicePageContract {

    private lateinit var binding: ActivityVideoPlayerBinding

    private var path: String? = null
    /**
     * Passed to PlayerUI at creation, and also sent with the screen-view event.
     */
    private var sourcePath: String? = null
    /**
     * Resume point in seconds, taken from the Intent extra and then replaced by the detail
     * response's value when it has one; the code multiplies it by 1000 before passing it on as a
     * player position.
     */
    private var userDuration: Int = 0
    private var objectAnimator: ObjectAnimator? = null
    /**
     * Set when the user dismisses the countdown, so later visibility callbacks keep it hidden
     * until the player reports the button as not visible.
     */
    private var isNextEpisodeCancelClicked: Boolean = false
    /**
     * Ensures the NextEpisodeButtonShown event fires once per showing of the button.
     */
    private var isNextEpisodeShown: Boolean = false

    private var videoResponse: VideoDetailResponse? = null
    private var playerUi: PlayerUI? = null
    override var compositeDisposable = CompositeDisposable()
    /**
     * Stays empty for videos without DRM; startVideo attaches the Widevine config only when this
     * is non-empty.
     */
    private var drmKey: String = ""
    private lateinit var videoPlayerEpisodeFragment: VideoPlayerEpisodeFragment
    /**
     * Episode list of the current show; empty means detailService still has to fetch it.
     */
    private var videoList: List<Video> = emptyList()
    private var title: String = ""
    private var season: String = ""
    private var scalingMode = ScalingMode.Fit
    /**
     * Carries show and episode fields shared by every next-episode analytics event of the current
     * video.
     */
    private var eventMap: HashMap<String, Any> = HashMap()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_player)
        if (App.isCastApiAvailable(this)) {
            BitmovinCastManager.getInstance().updateContext(this)
        }
        path = intent?.getStringExtra("path")
        userDuration = intent?.getIntExtra("userDuration", 0) ?: 0
        sourcePath = intent?.getStringExtra("source_path")
        // Without a path there is nothing to request, so the activity closes before any view setup
        // or analytics.
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        FAUtils.event("screen_view_trt", "path", path, "source_path", sourcePath)
        // Offline launches show the retry layout instead of requesting, and the retry click does
        // nothing until a connection exists.
        if (!Connectivity.isConnected(this)) {
            binding.layoutRetry.visibility = View.VISIBLE
            binding.topProgress.visibility = View.GONE
        } else {
            getVideoDetail(path!!)
            binding.layoutRetry.visibility = View.GONE
            binding.topProgress.visibility = View.VISIBLE
        }

        binding.layoutRetry.setOnClickListener {
            if (Connectivity.isConnected(this)) {
                getVideoDetail(path!!)
                binding.layoutRetry.visibility = View.GONE
                binding.topProgress.visibility = View.VISIBLE
            }
        }

        val lp = window.attributes
        // Flags are OR-ed onto the current attributes and written back, because the window applies
        // changes only when attributes are reassigned.
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        window.attributes = lp
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.attributes.preferredDisplayModeId = 1
        }

        ScreenUtil.hideSystemUI(window)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.video_controller_bg)
            window.navigationBarColor = ContextCompat.getColor(this, R.color.video_controller_bg)
        }
        // Tints the loading spinner white.
        binding.topProgress.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(this, R.color.white),
            PorterDuff.Mode.MULTIPLY
        )
        // Stays hidden until detailService finds episodes and hands the button to playerUi.
        binding.showAll.visibility = View.GONE
    }

    override fun onBackPressed() {
        // Logs the playback duration with the BACK key before closing with RESULT_OK.
        playerUi?.sendFirebasePlaybackDurationEvents(PlayerEventTypes.BACK.key, null)
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }


    private fun getVideoDetail(path: String) {
        // Sends an empty token when none is stored; loading is shown from subscription until the
        // request ends either way.
        ApiUtils.requests.getVideoDetail(SharedPreferencesUtil.getUserToken(this) ?: "", path).performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({ response ->
                response?.let {
                    videoResponse = response
                    detailService()
                    // The server's resume point overrides the Intent's, so a value of 42 becomes a
                    // start position of 42000.
                    videoResponse?.video?.userDuration?.let { userDuration = it.toInt() }
                    // DRM videos wait for a key request before playback starts; other videos start
                    // at once with ads enabled.
                    if (response.video.hasDrm()) {
                        getDrmKey(response.video)
                    } else {
                        startVideo(response.video.videoUrl, true, (userDuration * 1000))
                    }
                }
            }, { error -> handleError(error) }).addTo(compositeDisposable)
    }

    /**
     * Fetches the show's episodes only once per video list; startNewPlayer empties the list, so
     * each new episode refetches it.
     */
    private fun detailService() {
        if (videoList.isEmpty()) {
            ApiUtils.requests.getShowDetail(videoResponse!!.show.path, "")
                .performOnBackOutOnMain(
                    App.scheduler
                ).subscribe({ result ->
                    result?.let { response ->
                        videoList = response.videos.contents
                        if (videoList != null && videoList.isNotEmpty()) {
                            // Hands the show-all button to playerUi only when the show actually
                            // has episodes.
                            playerUi?.setShowAllEpisodesButton(binding.showAll)
                        }
                    }
                }, { error -> handleError(error) }).addTo(compositeDisposable)
        }
    }

    /**
     * Stores the key in drmKey before calling startVideo, which reads it from there rather than
     * from a parameter.
     */
    private fun getDrmKey(video: Video) {
        ApiUtils.requests.getDrmKey(video.id.toString())
            .performOnBackOutOnMain(
                App.scheduler
            )
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({ drmKeyResponse ->
                drmKeyResponse?.let { response ->
                    drmKey = response.videoDrmKey
                    startVideo(video.videoUrl, true, (userDuration * 1000))
                }
            }, { error -> handleError(error) }).addTo(compositeDisposable)
    }

    /**
     * Starts from position zero with ads enabled.
     */
    private fun startVideo(url: String?) {
        startVideo(url, true, 0)
    }

    /**
     * Builds the source, player config, ad schedule and analytics info, then creates a PlayerUI if
     * none exists. Title text and click listeners are rebound on every call, even when the player
     * already exists.
     */
    private fun startVideo(
        url: String?, withAds: Boolean, position: Int
    ) {
        // An empty URL sends the video's youtubeId to getUrlFromYoutube and returns before any
        // player is built.
        if (url.isNullOrEmpty()) {
            val youtubeId = videoResponse?.video?.youtubeId
            getUrlFromYoutube(youtubeId)
            return
        }
        val sourceConfig = SourceConfig(url, SourceType.Hls)
        // Built for every call; the customdata header carries the current drmKey.
        val widevineConfig = DrmConfig.Builder().uuid(WidevineConfig.UUID)
            .licenseUrl("https://wv-keyos.licensekeyserver.com")
            .putHttpHeader("customdata", drmKey)
            .build() as WidevineConfig
        widevineConfig.setPrepareLicenseCallback({pBytes ->
            pBytes!!
        })
        try {
            // Attaches DRM only when getDrmKey has filled drmKey.
            if (drmKey.isNotEmpty()) {
                sourceConfig.drmConfig = widevineConfig
            }
        } catch (e: IllegalArgumentException) { // For non-drm progressive
            e.printStackTrace()
            val progressiveSource = ProgressiveSource(url)
            val progressiveSourceConfig: SourceConfig = SourceConfig(progressiveSource)

            if (drmKey.isNotEmpty()) {
                progressiveSourceConfig.drmConfig = widevineConfig
            }
        }


        val styleConfig = StyleConfig()
        styleConfig.isUiEnabled = false

        // Education content uses its own license key from resources and, further down, has
        // analytics switched off.
        val config = if (videoResponse?.video?.contentCategory == "education") {
            PlayerConfig(getString(R.string.bitmovin_education_player_license_key))
        } else {
            PlayerConfig()
        }

        config.styleConfig = styleConfig

        val source = Source.create(sourceConfig)
        config.remoteControlConfig = RemoteControlConfig().apply {
            isCastEnabled = App.isCastApiAvailable(this@VideoPlayerActivity)
        }

        // withAds is false when restarting after an ad error, so a failed ad is not scheduled
        // again. The schedule is pre-roll, a mid-roll at 10%, and post-roll, with an empty tag for
        // any that the show lacks.
        if (withAds && videoResponse?.show?.hasAnyAds() == true) {
            config.advertisingConfig = AdvertisingConfig(
                arrayOf(
                    AdItem(
                        "pre", AdSource(AdSourceType.Ima, videoResponse?.show?.adPreroll ?: "")
                    ), AdItem(
                        "10%", AdSource(AdSourceType.Ima, videoResponse?.show?.adMidroll ?: "")
                    ), AdItem(
                        "post", AdSource(AdSourceType.Ima, videoResponse?.show?.adPostroll ?: "")
                    )
                )
            )
        }

        val bitmovinAnalyticInfo = BitmovinAnalyticInfo()
        if (videoResponse?.video?.contentCategory == "education") {
            bitmovinAnalyticInfo.hasAnalytic = false
        }
        videoResponse?.video?.let { video ->
            bitmovinAnalyticInfo.showName = video.showTitle
            bitmovinAnalyticInfo.episode = video.episode.toString()
            bitmovinAnalyticInfo.season = video.season.toString()
            bitmovinAnalyticInfo.videoTitle = video.title
            bitmovinAnalyticInfo.videoId = video.id.toString()
            bitmovinAnalyticInfo.kantarId = video.kantarId
            // Falls back to a fixed station code when the video has none.
            bitmovinAnalyticInfo.stationCode = video.stationCode ?: "427"
            bitmovinAnalyticInfo.duration = video.duration
        }
        videoResponse?.show?.let { show ->
            bitmovinAnalyticInfo.category = show.categoryName
            // Joins genre values with commas after any existing genre text. For genres A, B and C
            // the loop appends "A," and "B,", then the last line appends "C", which gives "A,B,C".
            if (show.genres!!.size > 0) {
                for (i in 0 until show.genres!!.size - 1) {
                    bitmovinAnalyticInfo.genre = bitmovinAnalyticInfo.genre + show.genres!![i].value + ","
                }
                bitmovinAnalyticInfo.genre = bitmovinAnalyticInfo.genre + show.genres!![show.genres!!.size - 1].value
            }
        }
        // Rebuilt per video, so next-episode events describe the episode now playing.
        eventMap = HashMap()
        videoResponse?.show?.title?.let { eventMap.put("object_show_name", it) }
        videoResponse?.video?.let {
            eventMap.put("object_path", it.path)
            eventMap.put("object_name", it.title)
            eventMap.put("object_episode_number", it.episode)
        }
        if (playerUi == null) {
            playerUi = PlayerUI(
                this,
                bitmovinAnalyticInfo,
                config,
                source,
                false,
                autoPlay = false,
                position = position,
                sourcePath = sourcePath,
                animate = false,
                screenListener = this,
                scalingMode = scalingMode,
                nextEpisodeVisibility = {
                    if (it) {
                        // A visible callback shows the countdown unless the user dismissed it. It
                        // logs the shown event once, then builds or restarts the animator.
                        if (!isNextEpisodeCancelClicked) {
                            if (!isNextEpisodeShown) {
                                // button_shown is removed right after logging so it does not leak
                                // into later NextEpisodeButton events.
                                eventMap.put("button_shown", 1)
                                FAUtils.event("NextEpisodeButtonShown", eventMap)
                                eventMap.remove("button_shown")
                                isNextEpisodeShown = true
                            }
                            startNextEpisodeProgress()
                            // startNextEpisodeProgress already starts a new animator; this
                            // restarts an existing one that was cancelled or paused out of
                            // running.
                            if (objectAnimator == null ||
                                objectAnimator?.isRunning == false
                            )
                                objectAnimator?.start()
                        } else {
                            cancelNextEpisodeProgress()
                        }
                    } else {
                        // Hiding the button resets both flags, so the next time it appears it is
                        // logged and counted down again.
                        cancelNextEpisodeProgress()
                        isNextEpisodeCancelClicked = false
                        isNextEpisodeShown = false
                    }
                }
            )
            binding.nextEpisodeProgressBarLayout.setOnClickListener {
                // Manual click event. click_button_second gets the animator's elapsed play time in
                // milliseconds.
                eventMap.put("auto", 0)
                eventMap.put("canceled", 0)
                eventMap.put("click_button", 1)
                objectAnimator?.let { eventMap.put("click_button_second", it.currentPlayTime.toInt()) }
                FAUtils.event("NextEpisodeButton", eventMap)
                startNextEpisode()
            }

            binding.closeNextEpisode.setOnClickListener {
                // Dismissal sets the flag first so visibility callbacks during the rest of this
                // showing do not restart the countdown.
                isNextEpisodeCancelClicked = true
                cancelNextEpisodeProgress()
                eventMap.put("auto", 0)
                eventMap.put("canceled", 1)
                eventMap.put("click_button", 0)
                eventMap.put("click_button_second", "null")
                FAUtils.event("NextEpisodeButton", eventMap)
            }

            playerUi?.setErrorListener(object : PlayerUI.OnErrorListener {
                // Restarts playback without ads. It resumes at the stored resume point if there is
                // one, otherwise at the position reported by the ad error, otherwise at 0.
                // playerUi is nulled so the recursive startVideo builds a fresh player.
                override fun onAdError(position: Int?) {
                    playerUi?.showProgress()
                    playerUi?.onDestroy()
                    playerUi = null
                    startVideo(url, false, if (userDuration != 0) userDuration * 1000 else position ?: 0)
                }
            })
            binding.playerLayout.addView(playerUi)
            // The top spinner is handed to playerUi and hidden here; playerUi controls it from now
            // on.
            playerUi?.setProgressbar(binding.topProgress)
            binding.topProgress.visibility = View.GONE
            playerUi?.play()

            // Skip-intro and bottom controls need the detail response, so they are set only when
            // one is loaded.
            videoResponse?.let {
                playerUi?.setSkipViews(it, binding.btnSkipIntro, binding.controllerBottomButtons)
                binding.controllerNextEpisode.visibility = View.VISIBLE
            }
        }
        val showName: TextView? = playerUi?.findViewById(R.id.show_title)
        val episodeName: TextView? = playerUi?.findViewById(R.id.episode_title)
        videoResponse?.video?.let {
            showName?.text = it.showTitle
            // Season 2, episode 5 fills both the label and season text from the season formats.
            // Episode-only videos use the episode format and copy it into season. With neither,
            // title is blanked and season keeps its previous value.
            if (it.season != 0) {
                episodeName?.text = getString(R.string.episode_season, it.season, it.episode)
                season = getString(R.string.episode_season_video_detail_comma, it.season, it.episode)

                title = it.showTitle
            } else if (it.episode != 0) {
                episodeName?.text = getString(R.string.only_episode, it.episode)
                season = episodeName?.text.toString()
                title = it.showTitle
            } else {
                episodeName?.text = ""
                title = ""
            }
        }
        binding.controllerBottomButtons.visibility = View.INVISIBLE
        // Close logs the duration with the CLOSE key and finishes with RESULT_OK, like back.
        playerUi?.findViewById<View>(R.id.btn_close)?.setOnClickListener {
            playerUi?.sendFirebasePlaybackDurationEvents(PlayerEventTypes.CLOSE.key, null)
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }

        // Opening the episode list pauses playback and the countdown. closeButtonClicked resumes
        // them, and onNextEpisode relies on the fragment assigned here.
        binding.showAll.setOnClickListener {
            episodeListOpened()
            playerUi?.setControllersVisiblity(false)
            binding.showAll.visibility = View.GONE
            videoPlayerEpisodeFragment = VideoPlayerEpisodeFragment.newInstance(videoList, title, season)
            videoPlayerEpisodeFragment.setInterfaceListener(this)
            FragmentUtil.addFragment(
                this,
                R.id.rootLay,
                "VideoPlayerEpisode",
                videoPlayerEpisodeFragment,
                false
            )
        }
    }

    private fun episodeListOpened() {
        playerUi?.pause()
        objectAnimator?.pause()
    }

    private fun episodeListClosed() {
        playerUi?.play()
        objectAnimator?.resume()
    }

    /**
     * Keeps the countdown in step with the player, so it does not advance while paused.
     */
    override fun onPlayerPaused(paused: Boolean) {
        if (paused)
            objectAnimator?.pause()
        else
            objectAnimator?.resume()
    }

    /**
     * Shows the controls once playback finishes.
     */
    override fun onPlayerFinished(finished: Boolean) {
        if (finished)
            playerUi?.setControllersVisiblity(true)
    }

    /**
     * Cancelling does not null the animator, so startNextEpisodeProgress reuses it and its
     * original start value on the next showing.
     */
    private fun cancelNextEpisodeProgress() {
        objectAnimator?.cancel()
        binding.controllerBottomButtons.visibility = View.GONE
        binding.nextEpisodeProgressBar.progress = 0
    }

    /**
     * Animates progress from its current value to max over 10000 ms. When it reaches max, the
     * update listener logs an automatic next-episode event and starts the next episode.
     */
    private fun startNextEpisodeProgress() {
        if (objectAnimator == null) {
            objectAnimator =
            ObjectAnimator.ofInt(
                binding.nextEpisodeProgressBar,
                "progress",
                binding.nextEpisodeProgressBar.progress,
                binding.nextEpisodeProgressBar.max
            ).setDuration(10000L)

            objectAnimator?.addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Int
                binding.nextEpisodeProgressBar.progress = animatedValue
                if (animatedValue == binding.nextEpisodeProgressBar.max) {
                    eventMap.put("auto", 1)
                    eventMap.put("canceled", 0)
                    eventMap.put("click_button", 0)
                    eventMap.put("click_button_second", "null")
                    FAUtils.event("NextEpisodeButton", eventMap)
                    startNextEpisode()
                }
            }
            // Auto-cancel lets another ObjectAnimator on the same target and property cancel this
            // one when started.
            objectAnimator?.setAutoCancel(true)
            objectAnimator?.start()
        }
    }

    /**
     * Nulls the animator so the next video builds a new countdown. Without a nextEpisode path it
     * stops after cancelling, and the current video keeps playing.
     */
    private fun startNextEpisode() {
        cancelNextEpisodeProgress()
        objectAnimator = null
        videoResponse?.nextEpisode?.path?.let { path ->
            if (!path.isNullOrEmpty()) {
                playerUi?.sendFirebasePlaybackDurationEvents(PlayerEventTypes.NEXT_EPISODE.key, null)
                // Cleared before switching so stale keys do not reach the next video's events.
                eventMap.clear()
                startNewPlayer(path)
            }
        }
    }

    public override fun onStart() {
        playerUi?.onStart()
        super.onStart()
    }

    public override fun onStop() {
        playerUi?.onStop()
        super.onStop()
    }

    /**
     * Logs the duration with the BACKGROUND key before forwarding the pause.
     */
    public override fun onPause() {
        playerUi?.sendFirebasePlaybackDurationEvents(PlayerEventTypes.BACKGROUND.key, null)
        playerUi?.onPause()
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        playerUi?.onResume()
    }

    public override fun onDestroy() {
        // Logs and destroys the player first. Clearing the disposables afterwards disposes pending
        // requests, so their callbacks do not run against the finished activity.
        playerUi?.sendFirebasePlaybackDurationEvents(PlayerEventTypes.DESTROY.key, null)
        playerUi?.onDestroy()
        super.onDestroy()
        clearDisposable(compositeDisposable)
    }

    override fun onReady(player: Player) {
    }

    override fun clearDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.clear()
    }

    override fun handleError(error: Throwable) {
        Toast.makeText(this, error.localizedMessage, Toast.LENGTH_SHORT).show()
    }

    override fun closeButtonClicked(click: Boolean) {
        if (click)
            episodeListClosed()
    }

    override fun onNextEpisode(next: Boolean, path: String) {
        if (next) {
            // Removes the episode list, logs CHANGE_EPISODE against the current player, and stops
            // the countdown before loading the chosen path.
            videoPlayerEpisodeFragment.onDestroy()
            videoPlayerEpisodeFragment.fragmentManager?.beginTransaction()?.remove(videoPlayerEpisodeFragment)?.commit()
            playerUi?.sendFirebasePlaybackDurationEvents(PlayerEventTypes.CHANGE_EPISODE.key, null)
            cancelNextEpisodeProgress()
            startNewPlayer(path)
        }
    }

    override fun onScalingModeChange(mode: ScalingMode) {
        // Stored so the next PlayerUI is created with the user's last scaling mode.
        this.scalingMode = mode
    }

    /**
     * Hides skip-intro, destroys and nulls the player, and clears the episode list and response.
     * Nulling playerUi makes startVideo build a new player, and clearing videoList makes
     * detailService refetch episodes.
     */
    private fun startNewPlayer(path: String) {
        findViewById<FrameLayout>(R.id.btn_skip_intro).visibility = View.GONE
        playerUi?.showProgress()
        playerUi?.onDestroy()
        playerUi = null
        videoList = emptyList()
        videoResponse = null
        getVideoDetail(path)
    }

    fun getUrlFromYoutube(youtubeId: String?) {
    }
}
