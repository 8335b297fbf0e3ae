package com.bitmovin.player.serializers

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable form of an offline content entry, stored with the element names "a", "b" and "c".
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.V2OfflineContentSurrogate")
internal data class V2OfflineContentSurrogate(
    @SerialName("a") @Contextual val sourceConfig: SourceConfig,
    @SerialName("b") val contentID: String,
    @SerialName("c") val rootFolder: String
)
