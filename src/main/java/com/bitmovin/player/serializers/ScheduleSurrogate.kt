/*
 * Wraps a list of ad items, empty by default, whose format is set by ScheduleSurrogateSerializer
 * instead of a generated serializer.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdItem
import kotlinx.serialization.Serializable

@Serializable(with = ScheduleSurrogateSerializer::class)
internal data class ScheduleSurrogate(
    val schedule: List<AdItem> = emptyList(),
)
