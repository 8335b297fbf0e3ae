package com.zaldedex.trttelevizyon.utils

import android.content.Context
import com.obsalio.Obsalio
import com.obsalio.ObsalioEvent
import com.zaldedex.trttelevizyon.network.models.livestream.Channel
import com.zaldedex.trttelevizyon.network.models.netmeraevents.ObsalioLoginEvent
import com.zaldedex.trttelevizyon.network.models.netmeraevents.ObsalioOnboardingActionEvent
import com.zaldedex.trttelevizyon.network.models.netmeraevents.ObsalioOnboardingOpenEvent
import com.zaldedex.trttelevizyon.network.models.netmeraevents.ObsalioPLayEvent
import com.zaldedex.trttelevizyon.network.models.netmeraevents.ObsalioRegisterEvent
import com.zaldedex.trttelevizyon.network.models.videodetail.VideoDetailResponse

/**
 * Thin wrappers that map app data onto Obsalio event objects and hand them to Obsalio.sendEvent;
 * none of these calls return a result or report failure to the caller.
 */
object ObsalioEventUtils {

    fun sendObsalioVideoPLayEvent(context: Context, videoDetailResponse: VideoDetailResponse?, genre: String?){

        // A null response sends nothing, so no play event is recorded for a video whose detail
        // failed to load.
        videoDetailResponse?.let {

            val obsalioEvent = ObsalioPLayEvent(
                video_show_title = it.show?.title,
                video_season_number = it.video?.season,
                is_live = false,
                video_path = it.video?.path,
                video_category_key = it.show?.categoryKey,
                video_show_id = it.show?.id,
                video_category_name = it.show?.categoryName,
                video_channel_name = it.show?.channelTitle,
                netmeris_user_id = SharedPreferencesUtil.getUserId(context),
                video_duration = it.video?.duration?.toInt(),
                video_name = it.video?.title,
                video_gender = genre,
                video_id = it.video?.id?.toInt(),
                video_episode_number = it.video?.episode
            )

            Obsalio.sendEvent(obsalioEvent)

        }

    }

    /**
     * Live channels carry no season, episode, category, duration or genre, so those fields are
     * sent as null and is_live is fixed to true; a null channel sends nothing.
     */
    fun sendObsalioLivePlayEvent(context: Context, liveStreamItem: Channel?, liveShowName: String?){

        liveStreamItem?.let {

            val obsalioLiveEvent = ObsalioPLayEvent(
                video_show_title = liveShowName,
                video_season_number = null,
                is_live = true,
                video_path = it.path,
                video_category_key = null,
                video_show_id = null,
                video_category_name = null,
                video_channel_name = it.title,
                netmeris_user_id = SharedPreferencesUtil.getUserId(context),
                video_duration = null,
                video_name = it.title,
                video_gender = null,
                video_id = it.id,
                video_episode_number = null
            )

            Obsalio.sendEvent(obsalioLiveEvent)

        }

    }

    /**
     * getValue throws NoSuchElementException when a key is absent, so the map must contain all six
     * keys, even if a value is null. A present key whose value has the wrong type, such as success
     * given as Boolean or Long rather than Int, is skipped silently and that field stays at its
     * default.
     */
    fun sendObsalioRegisterEvent(eventMap: HashMap<String, Any?>){
        val obsalioEvent = ObsalioRegisterEvent()
        var value: Any? = eventMap.getValue("platform")
        if (value is String) {
            obsalioEvent.platform = value
        }
        value = eventMap.getValue("source_path")
        if (value is String) {
            obsalioEvent.sourcepath = value
        }
        value = eventMap.getValue("screen_type")
        if (value is String) {
            obsalioEvent.screentype = value
        }
        value = eventMap.getValue("path")
        if (value is String) {
            obsalioEvent.path = value
        }
        value = eventMap.getValue("success")
        if (value is Int) {
            obsalioEvent.success = value
        }
        value = eventMap.getValue("is_social")
        if (value is Int) {
            obsalioEvent.issocial = value
        }
        Obsalio.sendEvent(obsalioEvent)
    }

    /**
     * Same key contract as the register event: all six keys must be present, and mismatched types
     * are dropped rather than converted.
     */
    fun sendObsalioLoginEvent(eventMap: HashMap<String, Any?>){

        val obsalioLoginEvent = ObsalioLoginEvent()
        var value: Any? = eventMap.getValue("platform")
        if (value is String) {
            obsalioLoginEvent.platform = value
        }
        value = eventMap.getValue("source_path")
        if (value is String) {
            obsalioLoginEvent.sourcepath = value
        }
        value = eventMap.getValue("screen_type")
        if (value is String) {
            obsalioLoginEvent.screentype = value
        }
        value = eventMap.getValue("path")
        if (value is String) {
            obsalioLoginEvent.path = value
        }
        value = eventMap.getValue("success")
        if (value is Int) {
            obsalioLoginEvent.success = value
        }
        value = eventMap.getValue("is_social")
        if (value is Int) {
            obsalioLoginEvent.issocial = value
        }
        Obsalio.sendEvent(obsalioLoginEvent)

    }

    /**
     * Only screen_type is read, but it must exist as a key or getValue throws.
     */
    fun sendObsalioOnboardingOpenEvent(eventMap: HashMap<String, Any?>){

        val obsalioOnboardingOpenEvent = ObsalioOnboardingOpenEvent()
        val value: Any? = eventMap.getValue("screen_type")
        if (value is String) {
            obsalioOnboardingOpenEvent.screentype = value
        }
        Obsalio.sendEvent(obsalioOnboardingOpenEvent)

    }

    /**
     * Both screen_type and action_type must be keys in the map; non-String values are ignored.
     */
    fun sendObsalioOnboardingActionEvent(eventMap: HashMap<String, Any?>){

        val obsalioOnboardingActionEvent = ObsalioOnboardingActionEvent()
        var value: Any? = eventMap.getValue("screen_type")
        if (value is String) {
            obsalioOnboardingActionEvent.screentype = value
        }
        value = eventMap.getValue("action_type")
        if (value is String) {
            obsalioOnboardingActionEvent.actiontype = value
        }
        Obsalio.sendEvent(obsalioOnboardingActionEvent)

    }

    fun event(event: ObsalioEvent) {
        Obsalio.sendEvent(event)
    }

}
