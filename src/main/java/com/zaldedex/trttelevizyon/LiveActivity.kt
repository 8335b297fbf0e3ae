/*
 * Full-screen live TV and radio player screen. It fetches the channel lists, picks a channel from
 * the "url" extra, else the "deepLink" path, else the first TV channel, then fetches the EPG and
 * builds a single PlayerUI inside the player layout. A choice made in ChannelsFragment comes back
 * through onClick, which destroys the player and sets it to null so that startLivestream builds a
 * new one. The selected channel and player type sit in companion state, which every instance
 * shares and which outlives this activity. Lifecycle calls reach the player only for channels
 * whose isRadio is false.
 */
package com.zaldedex.trttelevizyon

import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.casting.BitmovinCastManager
import com.zaldedex.trttelevizyon.adapter.ChannelListAdapter
import com.zaldedex.trttelevizyon.base.BaseActivity
import com.zaldedex.trttelevizyon.base.ServicePageContract
import com.zaldedex.trttelevizyon.databinding.ActivityLiveBinding
import com.zaldedex.trttelevizyon.enums.PlayerEventTypes
import com.zaldedex.trttelevizyon.extentions.addTo
import com.zaldedex.trttelevizyon.extentions.performOnBackOutOnMain
import com.zaldedex.trttelevizyon.extentions.to720
import com.zaldedex.trttelevizyon.fragments.ChannelsFragment
import com.zaldedex.trttelevizyon.network.ApiUtils
import com.zaldedex.trttelevizyon.network.models.epg.EPGResponse
import com.zaldedex.trttelevizyon.network.models.livestream.Channel
import com.zaldedex.trttelevizyon.network.models.livestream.LiveStreamResponse
import com.zaldedex.trttelevizyon.network.models.videodetail.BitmovinAnalyticInfo
import com.zaldedex.trttelevizyon.player.PlayerUI
import com.zaldedex.trttelevizyon.utils.Connectivity
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.FragmentUtil
import com.zaldedex.trttelevizyon.utils.GlideApp
import com.zaldedex.trttelevizyon.utils.InterfaceUtils
import com.zaldedex.trttelevizyon.utils.ScreenUtil
import io.reactivex.disposables.CompositeDisposable

class LiveActivity : BaseActivity(), ServicePageContract, ChannelListAdapter.ChannelCallback,
    InterfaceUtils {

    private lateinit var binding: ActivityLiveBinding
    /**
     * Holds both request subscriptions. onDestroy clears it, which disposes them so their success
     * and error callbacks stop running.
     */
    override var compositeDisposable = CompositeDisposable()
    private var liveStreamResponse: LiveStreamResponse? = null
    private var epgResponse: EPGResponse? = null
    /**
     * These three lists stay empty until the live stream response arrives, so a channel list
     * opened before that gets empty lists.
     */
    private var tvChannels: List<Channel> = listOf()
    private var radioChannels: List<Channel> = listOf()
    private var eduChannels: List<Channel> = listOf()
    private var playerUi: PlayerUI? = null

    /**
     * Starts as the "source_path" extra and is passed to PlayerUI as detailPath. startLivestream
     * overwrites it with the selected channel's path after logging its analytics event.
     */
    private var sourcePath: String? = null
    private var streamUrl: String? = null

    /**
     * Set to true once the user picks a channel; onReady then stops opening and auto-closing the
     * channel list.
     */
    private var isItemSelected: Boolean = false
    private var browseChannelsButton: View? = null
    private var deepLink: String? = null
    private var scalingMode: ScalingMode = ScalingMode.Fit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live)
        streamUrl = intent.getStringExtra("url")
        // Stored in the companion, so it replaces any value left by an earlier instance. The value
        // "education" selects the education license key, turns analytics off and limits the
        // channel list to education channels.
        playerType = intent.getStringExtra("playerType")
        sourcePath = intent.getStringExtra("source_path")
        deepLink = intent.getStringExtra("deepLink")
        if(App.isCastApiAvailable(this)) {
            BitmovinCastManager.getInstance().updateContext(this)
        }

        FAUtils.event("live")

        // While offline no request is sent. The retry click checks connectivity again and does
        // nothing if the device is still offline.
        if (!Connectivity.isConnected(this)) {
            binding.layoutRetry.visibility = View.VISIBLE
            binding.topProgress.visibility = View.GONE
        } else {
            getLiveStreamDetail()
            binding.layoutRetry.visibility = View.GONE
            binding.topProgress.visibility = View.VISIBLE
        }

        binding.layoutRetry.setOnClickListener {
            if (Connectivity.isConnected(this)) {
                getLiveStreamDetail()
                binding.layoutRetry.visibility = View.GONE
                binding.topProgress.visibility = View.VISIBLE
            }
        }

        // Full screen with the screen kept on, so the display does not sleep during playback.
        window.attributes = window.attributes.apply {
            flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            flags = flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.attributes.preferredDisplayModeId = 1
        }

        ScreenUtil.hideSystemUI(getWindow());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.video_controller_bg)
            window.navigationBarColor =
                ContextCompat.getColor(this, R.color.video_controller_bg)
        }

        // Tints the indeterminate spinner white so it shows against the dark player background.
        binding.topProgress.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(this, R.color.white),
            PorterDuff.Mode.MULTIPLY
        )

        // Resets the shared playback speed to normal, which may have been changed on another
        // screen.
        if (App.defaultPlaybackSpeed != 1f) {
            App.defaultPlaybackSpeed = 1f
        }
    }

    /**
     * Channel choice runs in this order: an exact stream url match, then a deep link path match,
     * then tvChannels[0]. Every branch ends in getEPGAndStartLiveStream. A null response does
     * nothing, and errors only show a toast.
     */
    private fun getLiveStreamDetail() {
        ApiUtils.requests.getLivestream()
            .performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe({
                if (it != null) {
                    tvChannels = it.tvChannels
                    radioChannels = it.radioChannels
                    eduChannels = it.eduChannels
                    liveStreamResponse = it
                    // if streamUrl not empty, start the live stream with that url
                    if (!streamUrl.isNullOrEmpty()) {
                        // findLast returns the last channel with the same url. Radio and education
                        // lists are searched only when the earlier list has no match, so a TV
                        // match wins.
                        selectedItem = tvChannels.findLast { chan -> chan.url == streamUrl }
                        if (selectedItem == null) {
                            selectedItem =
                                radioChannels.findLast { chan -> chan.url == streamUrl }
                        }
                        if (selectedItem == null) {
                            selectedItem =
                                eduChannels.findLast { chan -> chan.url == streamUrl }
                        }
                        getEPGAndStartLiveStream(streamUrl)
                    } else {
                        // if deepLink not empty, start the channel whose path matches deepLink

                        if (!deepLink.isNullOrEmpty()) {
                            // All three lists are scanned and each later match overwrites the one
                            // before, so an education match beats a radio match and a radio match
                            // beats a TV match. If nothing matches, selectedItem keeps its old
                            // companion value, which may be null and end the start early.
                            tvChannels.forEach { channel ->
                                if (channel.path == deepLink) {
                                    selectedItem = channel
                                }
                            }

                            radioChannels.forEach { channel ->
                                if (channel.path == deepLink) {
                                    selectedItem = channel
                                }
                            }

                            eduChannels.forEach { channel ->
                                if (channel.path == deepLink) {
                                    selectedItem = channel
                                }
                            }
                        } else {
                            selectedItem = it.tvChannels[0]
                        }
                        getEPGAndStartLiveStream(selectedItem?.url)
                    }
                }

            }, { error ->
                handleError(error)
            })
            .addTo(compositeDisposable)
    }

    /**
     * The stream starts whether the EPG call succeeds or fails, so the EPG only feeds analytics
     * metadata. On failure epgResponse keeps its earlier value, which is null on first use.
     */
    private fun getEPGAndStartLiveStream(url : String?) {
        ApiUtils.requests.getEPG()
            .performOnBackOutOnMain(App.scheduler)
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe({
                if (it != null) {
                    epgResponse = it
                }
                startLivestream(url)
            }, { error ->
                handleError(error)
                startLivestream(url)
            })
            .addTo(compositeDisposable)

    }

    /**
     * Being offline shows the retry layout and returns before any listeners are bound. A null or
     * empty url returns silently. When a player already exists, only the analytics, lastTab and
     * button bindings run again.
     */
    private fun startLivestream(url: String?) {
        if (!Connectivity.isConnected(this)) {
            binding.layoutRetry.visibility = View.VISIBLE
            binding.topProgress.visibility = View.GONE
            return
        } else {
            if (url.isNullOrEmpty()) {
                return
            }
            // Every channel is played as an HLS source, radio included.
            val sourceConfig = SourceConfig(url, SourceType.Hls)

            val styleConfig = StyleConfig().apply { isUiEnabled = false }

            var playerConfig = PlayerConfig()

            if (playerType == "education") {
                playerConfig = PlayerConfig(getString(R.string.bitmovin_education_player_license_key))
            }

            playerConfig.styleConfig = styleConfig

            val source = Source.create(sourceConfig)

            val remoteControlConfig = RemoteControlConfig()
            remoteControlConfig.isCastEnabled = App.isCastApiAvailable(this)
            playerConfig.remoteControlConfig = remoteControlConfig

            // the player is only created once; channel changes reset it to null first
            if (playerUi == null) {
                playerUi = PlayerUI(
                    activity = this,
                    bitmovinAnalyticInfo = BitmovinAnalyticInfo(
                        publisher = selectedItem?.stationCode?.replace(
                            "\"",
                            ""
                        ),
                        contentTitle = selectedItem?.title,
                        epgMetadata = if (epgResponse != null) epgResponse!!.epg?.get(0)?.tvChannels?.findLast { it!!.id == selectedItem?.id }?.current?.title else selectedItem?.kantarId
                    ).apply {
                        // Analytics are switched off when no channel is known or in education
                        // mode.
                        if (selectedItem == null || playerType == "education") {
                            hasAnalytic = false
                        }
                    },
                    playerConfig = playerConfig,
                    source = source,
                    comingFromLive = true,
                    isDvr = selectedItem?.dvr,
                    timeShift = 0,
                    detailPath = sourcePath,
                    isRadio = selectedItem?.isRadio,
                    playerListener = this,
                    scalingMode = scalingMode
                ) {

                }

                // The progress bar is handed to the player before play() so that the player can
                // drive the spinner during loading.
                binding.playerLayout.addView(playerUi)
                playerUi?.setProgressbar(binding.topProgress)
                playerUi?.play()
            }
        }

        // This is logged before sourcePath is overwritten, so "source_path" holds the previous
        // value. On the first start that is the intent extra; after a change it is the previous
        // channel's path.
        FAUtils.event("screen_view_trt", "path", selectedItem?.path, "source_path", sourcePath)
        sourcePath = selectedItem?.path

        // A null path is stored as an empty string.
        App.lastTab = sourcePath ?: ""

        // Looked up again on each call because each new PlayerUI brings its own controller views.
        browseChannelsButton = playerUi?.findViewById<View>(R.id.controller_channels)

        browseChannelsButton?.setOnClickListener {
            val channelsFragment = ChannelsFragment().apply {
                channelCallback = this@LiveActivity
            }

            // Education mode shows only education channels; otherwise radio and TV channels are
            // shown.
            if (playerType == "education") {
                channelsFragment.educationChannels = eduChannels
            } else {
                channelsFragment.radioChannels = radioChannels
                channelsFragment.tvChannels = tvChannels
            }

            // The "Channel" tag is how isVisibleBrowseChannel finds this fragment again.
            FragmentUtil.addFragment(this, R.id.channel_layout, "Channel", channelsFragment)

        }

        // With the channel list open, close pops the list; otherwise it logs a close event and
        // finishes the activity.
        playerUi?.findViewById<View>(R.id.btn_close)?.setOnClickListener {
            if (!isVisibleBrowseChannel())
            {
                playerUi?.sendFirebasePlaybackDurationEvents(PlayerEventTypes.CLOSE.key, null)
                finish()
            }
            else
            {
                supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Returns false when no fragment with the "Channel" tag exists.
     */
    private fun isVisibleBrowseChannel(): Boolean {
        val fragment =
            (supportFragmentManager.findFragmentByTag("Channel") as ChannelsFragment?)
        return fragment?.isVisible ?: false
    }

    override fun onBackPressed() {
        playerUi?.sendFirebasePlaybackDurationEvents(PlayerEventTypes.BACK.key, null)
        super.onBackPressed()
    }

    /**
     * A channel whose isRadio is null or true skips this. That includes the case where
     * selectedItem is null, so such playback gets no lifecycle calls here.
     */
    override fun onStart() {
        if (selectedItem?.isRadio == false) {
             playerUi?.onStart()
        }
        super.onStart()
    }

    override fun onStop() {
        if (selectedItem?.isRadio == false) {
            playerUi?.onStop()
        }
        super.onStop()
    }

    override fun onPause() {
        // The background event is logged on every pause, radio or not.
        playerUi?.sendFirebasePlaybackDurationEvents(PlayerEventTypes.BACKGROUND.key, null)
        if (selectedItem?.isRadio == false) {
            playerUi?.onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (selectedItem?.isRadio == false) {
            playerUi?.onResume()
        }
    }

    /**
     * The final event is logged and the player destroyed before the disposables are cleared.
     */
    override fun onDestroy() {
        playerUi?.sendFirebasePlaybackDurationEvents(PlayerEventTypes.DESTROY.key, null)
        playerUi?.onDestroy()
        super.onDestroy()
        clearDisposable(compositeDisposable)
    }

    override fun clearDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.clear()
    }

    override fun closeButtonClicked(click: Boolean) {
    }

    override fun handleError(error: Throwable) {
        Toast.makeText(this, error.localizedMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * The old player is destroyed and set to null so that startLivestream builds a new one with
     * this channel's analytics info. The logo view is shown only for type "radyo" and hidden but
     * kept in the layout for any other type.
     */
    override fun onClick(channel: Channel) {
        supportFragmentManager.popBackStack()
        playerUi?.sendFirebasePlaybackDurationEvents(PlayerEventTypes.CHANGE_CHANNEL.key, null)
        playerUi?.onDestroy()
        playerUi = null
        selectedItem = channel
        isItemSelected = true
        getEPGAndStartLiveStream(channel.url)
        if (channel.type == "radyo") {
            findViewById<ImageView>(R.id.logoChannel).visibility = View.VISIBLE
            GlideApp.with(this)
                .asBitmap()
                .load(channel.livestreamLogoUrl.to720())
                .into(findViewById<ImageView>(R.id.logoChannel))
        } else {
            findViewById<ImageView>(R.id.logoChannel).visibility = View.INVISIBLE
        }
    }

    override fun onNextEpisode(next: Boolean, path: String) {

    }

    /**
     * Only before any manual choice: outside education mode it opens the channel list, then after
     * 5000 ms pops the list if it is still visible.
     */
    override fun onReady(player: Player) {
        if (!isItemSelected) {
            if (playerType != "education") {
                browseChannelsButton?.performClick()
            }
            Handler().postDelayed({
                if (isVisibleBrowseChannel()) {
                    if (supportFragmentManager == null) {
                        return@postDelayed
                    }
                    // Popping after the state is saved would throw, so the close is skipped in
                    // that case.
                    if (supportFragmentManager.isStateSaved) {
                        return@postDelayed
                    }
                    supportFragmentManager.popBackStack()
                }
            }, 5000)
        }

    }

    override fun onPlayerPaused(paused: Boolean) {

    }

    override fun onPlayerFinished(finished: Boolean) {

    }

    override fun onScalingModeChange(mode: ScalingMode) {
    }

    /**
     * Static state, shared by every instance and kept after the activity finishes.
     */
    companion object {
        var selectedItem: Channel? = null
        var playerType: String? = null
    }
}
