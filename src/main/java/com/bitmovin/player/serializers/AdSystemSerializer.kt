package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.vast.AdSystem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer

/**
 * Plugin-generated serializer for [AdSystem].
 */
@Serializer(forClass = AdSystem::class)
internal object AdSystemSerializer : KSerializer<AdSystem> {
}
