package com.bitmovin.player.serializers

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable stand-in for a source, holding its id and config.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.SourceSurrogate")
internal data class SourceSurrogate(
    val id: String,

    @Contextual val config: SourceConfig,
)
