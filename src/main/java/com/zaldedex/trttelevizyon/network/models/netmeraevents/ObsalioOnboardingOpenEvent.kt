/*
 * Models an onboarding-open event that carries one nullable screen type under key "ea", identified
 * by the constant event code that eventCode returns.
 */
package com.zaldedex.trttelevizyon.network.models.netmeraevents

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class ObsalioOnboardingOpenEvent(

    @SerializedName("ea")
    var screentype: String? = null

    ) :
    ObsalioEvent() {
    override fun eventCode(): String {
        return EVENT_CODE
    }

    companion object {
        const val EVENT_CODE = "kww"
    }

}
