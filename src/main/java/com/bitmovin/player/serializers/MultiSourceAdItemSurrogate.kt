/*
 * Serializable shape of a multi-source ad item: client, offset and tag entries.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdSourceType

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the encoded type name independent of this class's name.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.MultiSourceAdItemSurrogate")
internal data class MultiSourceAdItemSurrogate(
    val client: AdSourceType,
    val offset: String,
    val tag: List<AdSourceTagEntry>,
)
