/*
 * Collects analytics for one player session. Each play call clears and refills a shared eventMap,
 * sends a play event to FAUtils and Obsalio, and flushes any playback snapshot still stored from
 * before. It then starts a 10 s tick loop. Each tick stores a running playback_duration snapshot
 * through SharedPreferencesUtil, measured in player seconds for on-demand video or between two
 * DateUtil dates for live. sendFirebasePlaybackDurationEvents reports the span so far with a
 * trigger, clears the stored snapshot and starts the next span, so a play call must come first to
 * fill the keys every later event reuses.
 */
package com.zaldedex.trttelevizyon.utils

import android.content.Context
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AppsFlyerLib
import com.bitmovin.player.api.Player
import com.zaldedex.trttelevizyon.enums.PlayerEventTypes
import com.zaldedex.trttelevizyon.network.models.livestream.Channel
import com.zaldedex.trttelevizyon.network.models.videodetail.VideoDetailResponse

/**
 * As a LifecycleObserver it reacts to process start, stop and destroy once the live play path has
 * registered it.
 */
class PlaybackEventManager(private val context: Context, private val player: Player) :
    LifecycleObserver {

    /**
     * Reused for the whole session. Play clears it, and ticks and reports overwrite the duration
     * fields in place, so the play keys stay in every later duration event.
     */
    private var eventMap: HashMap<String, Any?> = HashMap()
    private var contentDateStart = DateUtil.getDate()
    private var contentDateEnd = DateUtil.getDate()
    /**
     * The player position, as an Int, where the current on-demand span starts. It moves forward
     * after each report.
     */
    private var contentTimeStart = 0
    /**
     * Also marks an open live span. checkPeriod resets contentDateStart only while this is false,
     * and removeLivePeriod clears it.
     */
    private var isPlayingTimeForLive = false
    /**
     * Set after a CLOSE or BACK report. From then on, duration reports are ignored.
     */
    private var isSend = false
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates this
     * manager, so ticks run on that thread.
     */
    private val handler = Handler()
    /**
     * Each tick chooses live or on-demand measurement from player.isLive at that moment.
     */
    private val runnable = Runnable {
        if (player.isLive) {
            updatePeriodDate()
        } else {
            updatePeriodTime()
        }
    }

    fun sendFirebasePlayEvents(videoDetailResponse: VideoDetailResponse?, sourcePath: String?) {
        eventMap.clear()
        var showGenre: String? = null
        videoDetailResponse?.let {
            it.video?.let { it ->
                eventMap["object_id"] = it.id!!
                eventMap["object_path"] = it.path
                eventMap["object_name"] = it.title
                eventMap["object_show_name"] = it.showTitle
                eventMap["object_season_number"] = it.season
                eventMap["object_episode_number"] = it.episode
                it.publishedDate?.let {
                    eventMap["object_published_date"] = it
                }
            }

            it.show?.let { show ->
                eventMap["object_category"] = show.categoryName
                show.genres?.let { genres ->
                    if (genres.isNotEmpty()) {
                        // Only the first genre is reported; it is also reused as the Obsalio
                        // genre.
                        genres[0]?.value?.let { genre ->
                            eventMap["object_genre"] = genre
                            showGenre = genre
                        }
                    }
                }
                // An empty channel title is left out, while the other show fields skip only null.
                if (!show.channelTitle.isNullOrEmpty()) {
                    eventMap["object_channel"] = show.channelTitle
                }
                show.id?.let {
                    eventMap["object_show_id"] = it
                }
                show.categoryKey?.let {
                    eventMap["object_categoryKey"] = it
                }
            }
        }

        sourcePath?.let {
            eventMap["event_location_name"] = it
        }

        // The player instance's hashCode links the play and duration events of one session.
        eventMap["player_session_id"] = player.hashCode().toString()
        eventMap["is_Live"] = player.isLive
        eventMap["dev_key"] = "YOUR_APPSFLYER_DEV_KEY"
        AppsFlyerLib.getInstance().getAppsFlyerUID(context)?.let {
            eventMap["af_id"] = it
        }
        // This is sent before device_id and object_duration are added, so those two keys appear
        // only in later duration events.
        FAUtils.event("play", eventMap)

        //Obsalio event
        if (videoDetailResponse != null) {
            ObsalioEventUtils.sendObsalioVideoPLayEvent(
                context,
                videoDetailResponse,
                showGenre
            )
        }

        //check exist event
        val prevEventMap = SharedPreferencesUtil.getPlayEvents(this.context)
        // A stored snapshot here is a span a tick saved but no report removed. It is sent now with
        // trigger OTHER and deleted before this session's ticks overwrite it.
        prevEventMap?.let {
            if (it.isNotEmpty()) {
                it["trigger"] = PlayerEventTypes.OTHER.key
                FAUtils.event("playback_duration", it)
                SharedPreferencesUtil.removePlayEvents(context)
            }
        }

        eventMap["device_id"] = DeviceUtil.getDeviceID(context)
        videoDetailResponse?.let {
            it.video?.let {
                eventMap["object_duration"] = it.duration.toInt()
                // The span starts at the resume position. Example: with userDuration 120, the
                // first snapshot is stored once currentTime reaches 130.
                contentTimeStart = it.userDuration?.toInt() ?: 0
            }
        }

        checkPeriod()
    }

    fun sendFirebasePlayEvents(
        liveStreamItem: Channel?,
        liveShowName: String?,
        sourcePath: String?,
    ) {
        eventMap.clear()
        liveStreamItem?.let {
            eventMap["object_id"] = it.id
            eventMap["object_path"] = it.path
            eventMap["object_name"] = it.title
        }
        sourcePath?.let {
            eventMap["event_location_name"] = it
        }
        eventMap["player_session_id"] = player.hashCode().toString()
        // Fixed to true here, whatever player.isLive reports.
        eventMap["is_Live"] = true
        liveShowName?.let {
            eventMap["object_show_name"] = it
        }
        // Set before checkPeriod so its first-call branch does not reset contentDateStart, which
        // is set explicitly below.
        isPlayingTimeForLive = true
        eventMap["dev_key"] = "YOUR_APPSFLYER_DEV_KEY"
        AppsFlyerLib.getInstance().getAppsFlyerUID(context)?.let {
            eventMap["af_id"] = it
        }
        FAUtils.event("play", eventMap)


        //Obsalio event
        ObsalioEventUtils.sendObsalioLivePlayEvent(
            context,
            liveStreamItem,
            liveShowName
        )


        //check exist event
        val prevEventMap = SharedPreferencesUtil.getPlayEvents(this.context)
        prevEventMap?.let {
            if (it.isNotEmpty()) {
                it["trigger"] = PlayerEventTypes.OTHER.key
                FAUtils.event("playback_duration", it)
                SharedPreferencesUtil.removePlayEvents(context)
            }
        }

        eventMap["device_id"] = DeviceUtil.getDeviceID(context)
        contentDateStart = DateUtil.getDate()
        contentDateEnd = contentDateStart
        checkPeriod()

        // Only the live path registers the observer. A report with the DESTROY trigger removes it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    }

    /**
     * Each call posts one tick 10 s ahead, and each tick that stores a snapshot calls this again,
     * which keeps the loop running while playing. When a live tick returns early or playback has
     * stopped, the loop ends until something calls this again.
     */
    fun checkPeriod() {

        // The first call after a reset starts the live wall-clock span at the current date.
        if (!isPlayingTimeForLive) {
            contentDateStart = DateUtil.getDate()
            isPlayingTimeForLive = true
        }

        // If the player is not playing, no tick is posted and the loop stops.
        if (player.isPlaying) {
            handler.postDelayed(runnable, 10000)
        }
    }

    fun removeLivePeriod() {

        // Cancels the pending tick and clears the flag, so the next checkPeriod opens a new live
        // span from the current date.
        handler.removeCallbacks(runnable)
        isPlayingTimeForLive = false

    }

    fun updatePeriodTime() {
        // Under 10 player seconds since the span start (for example start 30, current 38) stores
        // nothing and waits for the next tick.
        if (player.currentTime.toInt() - contentTimeStart < 10) {
            checkPeriod()
            return
        }

        // The start stays at contentTimeStart, so each snapshot covers the whole span so far.
        // Example: start 30 and current 95 store a duration of 65.
        eventMap["contenttime_start"] = contentTimeStart
        eventMap["contenttime_end"] = player.currentTime.toInt()
        eventMap["playback_duration"] = player.currentTime.toInt() - contentTimeStart
        eventMap["date_time"] = DateUtil.getFormattedDateForClass()
        eventMap["is_muted"] = player.isMuted
        // The snapshot is stored, not sent. It reaches FAUtils only through a later duration
        // report or the next play call.
        SharedPreferencesUtil.setPlayEvents(context, eventMap)

        checkPeriod()
    }

    fun updatePeriodDate() {

        contentDateEnd = DateUtil.getDate()
        if (DateUtil.getDifferenceDate(contentDateStart, contentDateEnd) < 10) {
            return
        }

        // Live spans are stored as formatted dates, not player seconds.
        eventMap["contenttime_start"] = DateUtil.getFormattedDateForClass(contentDateStart)
        eventMap["contenttime_end"] = DateUtil.getFormattedDateForClass(contentDateEnd)
        eventMap["playback_duration"] =
            DateUtil.getDifferenceDate(contentDateStart, contentDateEnd)
        eventMap["is_muted"] = player.isMuted

        SharedPreferencesUtil.setPlayEvents(context, eventMap)

        checkPeriod()

    }

    fun sendFirebasePlaybackDurationEvents(trigger: String, progress: Double) {

        // After CLOSE or BACK, only a DESTROY trigger still has an effect: it removes the
        // lifecycle observer.
        if (isSend) {
            if (trigger == PlayerEventTypes.DESTROY.key) {
                ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
            }
            return
        }

        // Negative progress drops the report and leaves the span untouched.
        if (progress < 0) {
            return
        }

        if (trigger == PlayerEventTypes.CLOSE.key || trigger == PlayerEventTypes.BACK.key) {
            isSend = true
        }

        if (player.isLive) {

            contentDateEnd = DateUtil.getDate()

            eventMap["contenttime_start"] =
                DateUtil.getFormattedDateForClass(contentDateStart)
            eventMap["contenttime_end"] =
                DateUtil.getFormattedDateForClass(contentDateEnd)
            eventMap["playback_duration"] =
                DateUtil.getDifferenceDate(contentDateStart, contentDateEnd)
            eventMap["is_muted"] = player.isMuted
            eventMap["trigger"] = trigger

            // A zero-length span is never sent. Otherwise PAUSE is always sent, and other triggers
            // are sent only while a live span is open.
            if (DateUtil.getDifferenceDate(
                    contentDateStart,
                    contentDateEnd
                ) > 0
            ) {
                if (trigger == PlayerEventTypes.PAUSE.key) {
                    FAUtils.event("playback_duration", eventMap)
                } else if (isPlayingTimeForLive) {
                    FAUtils.event("playback_duration", eventMap)
                }
            }

            // The next span starts where this one ended. The stored snapshot is removed because
            // this span has now been reported or dropped.
            contentDateStart = contentDateEnd
            SharedPreferencesUtil.removePlayEvents(context)

            if (trigger == PlayerEventTypes.DESTROY.key) {
                ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
            }

        } else {

            // Example: contentTimeStart 30 and progress 95 give contenttime_end 95 and
            // playback_duration 65. A progress of 30 or less is not sent.
            eventMap["contenttime_start"] = contentTimeStart
            eventMap["contenttime_end"] = progress.toInt()
            eventMap["playback_duration"] = progress.toInt() - contentTimeStart
            eventMap["date_time"] = DateUtil.getFormattedDateForClass()
            eventMap["is_muted"] = player.isMuted
            eventMap["trigger"] = trigger

            if (progress.toInt() - contentTimeStart > 0) {
                FAUtils.event("playback_duration", eventMap)
            }

            // The next span starts at the position read from the player, not from progress.
            contentTimeStart = player.currentTime.toInt()
            SharedPreferencesUtil.removePlayEvents(context)

        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        // Moving to the background while playing posts another tick, so snapshots keep being
        // stored.
        if (player.isPlaying) {
            checkPeriod()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {

    }

}
