/*
 * Plugin-generated serializer for the player's unmuted event, built from that class's constructor
 * properties.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer

@Serializer(forClass = PlayerEvent.Unmuted::class)
internal object UnmutedSerializer : KSerializer<PlayerEvent.Unmuted>
