/*
 * An ObsalioEvent whose fields are sent under the short JSON keys given in @SerializedName. All
 * fields are nullable vars, so an event can be created empty and filled in. eventCode ties every
 * instance to the fixed EVENT_CODE.
 */
package com.zaldedex.trttelevizyon.network.models.netmeraevents

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class ObsalioRegisterEvent(

    @SerializedName("ee")
    var screentype: String? = null,

    @SerializedName("ef")
    var path: String? = null,

    @SerializedName("ea")
    var platform: String? = null,

    @SerializedName("eb")
    var sourcepath: String? = null,

    @SerializedName("ec")
    var success: Int? = null,

    @SerializedName("ed")
    var issocial: Int? = null

) :
    ObsalioEvent() {
    override fun eventCode(): String {
        return EVENT_CODE
    }

    companion object {
        const val EVENT_CODE = "ylb"
    }

}
