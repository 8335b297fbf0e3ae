/*
 * Serializes the player's ad-scheduled event, with the compiler plugin generating every member
 * from the event's constructor properties.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer

@Serializer(forClass = PlayerEvent.AdScheduled::class)
internal object AdScheduledSerializer : KSerializer<PlayerEvent.AdScheduled>
