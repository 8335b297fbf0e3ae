/*
 * Holds an ad client type, offset and tag as a serializable data class, written under the serial
 * name given.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdSourceType

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.SingleSourceAdItemSurrogate")
data class SingleSourceAdItemSurrogate(val client: AdSourceType, val offset: String, val tag: String)
