package com.zaldedex.trttelevizyon.network.models.netmeraevents

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

/**
 * Reuses "ea" and "eb", which ObsalioLoginEvent maps to other fields, so keys only hold meaning
 * within one event code.
 */
data class ObsalioOnboardingActionEvent(

    @SerializedName("ea")
    var screentype: String? = null,

    @SerializedName("eb")
    var actiontype: String? = null


    ) :
    ObsalioEvent() {
    /**
     * Returns the code "gnk", kept distinct from the other event classes.
     */
    override fun eventCode(): String {
        return EVENT_CODE
    }

    companion object {
        const val EVENT_CODE = "gnk"
    }

}
