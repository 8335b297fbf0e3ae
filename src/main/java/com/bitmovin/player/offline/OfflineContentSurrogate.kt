/*
 * Stored offline content for kotlinx.serialization: the fixed SerialName pins the type name, a
 * missing version reads as 0, and SourceConfig needs a contextual serializer supplied at runtime.
 */
package com.bitmovin.player.offline

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.offline.persistence.OfflineContentSurrogate")
internal data class OfflineContentSurrogate(
    val version: Int = 0,
    val contentId: String,
    val rootFolder: String,
    @Contextual val sourceConfig: SourceConfig,
    val parceledCallbacks: ParceledOfflineContentCallbacks
) {
    companion object
}
