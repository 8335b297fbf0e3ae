/*
 * Maps app data onto Obsalio event objects and passes each one straight to Obsalio.sendEvent. The
 * two play senders build an ObsalioPLayEvent, one from a video detail response and one from a live
 * channel, and both take the user id from SharedPreferencesUtil. The register, login and
 * onboarding senders copy chosen keys from a loosely typed map into a fresh event. No state is
 * kept between calls, so the senders can be called in any order, and event forwards an event the
 * caller has already built.
 */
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

    /**
     * A null response sends nothing. A missing show or video part only leaves its fields null.
     * Duration and id are narrowed with toInt before they are sent. The genre is not read from the
     * response; the caller passes it in.
     */
    fun sendObsalioVideoPLayEvent(context: Context, videoDetailResponse: VideoDetailResponse?, genre: String?){

        videoDetailResponse?.let {

            val obsalioEvent = ObsalioPLayEvent(
                objectshowname = it.show?.title,
                objectseasonnumber = it.video?.season,
                isLive = false,
                objectpath = it.video?.path,
                objectcategoryKey = it.show?.categoryKey,
                objectshowid = it.show?.id,
                objectcategory = it.show?.categoryName,
                objectchannel = it.show?.channelTitle,
                userid = SharedPreferencesUtil.getUserId(context),
                objectduration = it.video?.duration?.toInt(),
                objectname = it.video?.title,
                objectgenre = genre,
                objectid = it.video?.id?.toInt(),
                objectepisodenumber = it.video?.episode
            )

            Obsalio.sendEvent(obsalioEvent)

        }

    }

    /**
     * Live channels carry no season, episode, category, duration or genre, so those fields are
     * sent as null and isLive is fixed to true; a null channel sends nothing.
     */
    fun sendObsalioLivePlayEvent(context: Context, liveStreamItem: Channel?, liveShowName: String?){

        liveStreamItem?.let {

            val obsalioLiveEvent = ObsalioPLayEvent(
                objectshowname = liveShowName,
                objectseasonnumber = null,
                isLive = true,
                objectpath = it.path,
                objectcategoryKey = null,
                objectshowid = null,
                objectcategory = null,
                objectchannel = it.title,
                userid = SharedPreferencesUtil.getUserId(context),
                objectduration = null,
                objectname = it.title,
                objectgenre = null,
                objectid = it.id,
                objectepisodenumber = null
            )

            Obsalio.sendEvent(obsalioLiveEvent)

        }

    }

    /**
     * All six keys must be present in the map, because getValue throws NoSuchElementException for
     * a missing key. A key whose value is null or of another type, such as success given as a
     * Long, leaves that field at the event's default. Example: {platform="android", success=1, the
     * other four null} sets only platform and success.
     */
    fun sendObsalioRegisterEvent(eventMap: Map<String, Any?>){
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
        // success and is_social are read as Int flags, unlike the four String keys above.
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
     * Uses the same keys, type checks and missing-key rule as the register sender, but fills an
     * ObsalioLoginEvent.
     */
    fun sendObsalioLoginEvent(eventMap: Map<String, Any?>){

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
     * Only screen_type is read, but the map must still contain that key or getValue throws.
     */
    fun sendObsalioOnboardingOpenEvent(eventMap: Map<String, Any?>){

        val obsalioOnboardingOpenEvent = ObsalioOnboardingOpenEvent()
        val value: Any? = eventMap.getValue("screen_type")
        if (value is String) {
            obsalioOnboardingOpenEvent.screentype = value
        }
        Obsalio.sendEvent(obsalioOnboardingOpenEvent)

    }

    /**
     * screen_type and action_type must both be present as keys. Values that are not Strings are
     * skipped.
     */
    fun sendObsalioOnboardingActionEvent(eventMap: Map<String, Any?>){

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

    /**
     * Sends a caller-built event unchanged, for event types that have no mapper here.
     */
    fun event(event: ObsalioEvent) {
        Obsalio.sendEvent(event)
    }

}
