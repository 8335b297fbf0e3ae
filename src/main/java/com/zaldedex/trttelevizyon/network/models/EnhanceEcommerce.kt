/*
 * Holds one event category with an optional label, list title and list of item Bundles, all
 * mutable.
 */
package com.zaldedex.trttelevizyon.network.models

import android.os.Bundle

import com.zaldedex.trttelevizyon.enums.EventCategory

data class EnhanceEcommerce(
    var eventCategory: EventCategory,
    var eventLabel: String?,
    var listTitle: String?,
    var items: ArrayList<Bundle>?
)
