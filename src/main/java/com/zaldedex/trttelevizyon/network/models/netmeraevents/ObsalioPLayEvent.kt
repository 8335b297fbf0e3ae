/*
 * Models a playback event as a data class of nullable fields, each serialized by Gson under a
 * short key, with eventCode returning one fixed constant for every instance.
 */
package com.zaldedex.trttelevizyon.network.models.netmeraevents

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

/**
 * Season, episode, duration and id are Int and isLive is Boolean, so Gson writes them as JSON
 * numbers and a boolean rather than strings, and every field can be left null.
 */
data class ObsalioPLayEvent(

    @SerializedName("ee")
    var objectshowname: String? = null,

    @SerializedName("ff")
    var objectseasonnumber: Int? = null,

    @SerializedName("fg")
    var isLive: Boolean? = null,

    @SerializedName("ef")
    var objectpath: String? = null,

    @SerializedName("eg")
    var objectcategoryKey: String? = null,

    @SerializedName("eh")
    var objectshowid: String? = null,

    @SerializedName("ei")
    var objectcategory: String? = null,

    @SerializedName("ej")
    var objectchannel: String? = null,

    @SerializedName("ek")
    var userid: String? = null,

    @SerializedName("fm")
    var objectduration: Int? = null,

    @SerializedName("ea")
    var objectname: String? = null,

    @SerializedName("eb")
    var objectgenre: String? = null,

    @SerializedName("ed")
    var objectid: Int? = null,

    @SerializedName("fe")
    var objectepisodenumber: Int? = null,

    ) :
    ObsalioEvent() {
    override fun eventCode(): String {
        return EVENT_CODE
    }

    companion object {
        const val EVENT_CODE = "lwp"
    }

}
