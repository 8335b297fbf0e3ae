/*
 * Describes one offline content item, built only through the companion's two factories because the
 * constructor is private. Serialization goes through OfflineContentSerializer.
 */
package com.bitmovin.player.offline

import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.serializers.OfflineContentSerializer
import kotlinx.serialization.Serializable

/**
 * One offline content item: its [sourceConfig], stored under [rootFolder]/[contentID].
 */
@Serializable(with = OfflineContentSerializer::class)
class OfflineContent private constructor(
    val contentID: String,
    val rootFolder: String,
    val sourceConfig: SourceConfig,
    val resourceIdentifierCallback: ResourceIdentifierCallback?,
) {
    companion object {
        @JvmStatic
        fun create(
            contentID: String,
            rootFolder: String,
            sourceConfig: SourceConfig,
            resourceIdentifierCallback: ResourceIdentifierCallback?,
        ) = OfflineContent(contentID, rootFolder, sourceConfig, resourceIdentifierCallback)

        /**
         * This short form takes its arguments in a different order (sourceConfig first, contentID
         * last) and leaves the resource identifier callback null, so swapped strings still
         * compile.
         */
        @JvmStatic
        fun create(sourceConfig: SourceConfig, rootFolder: String, contentID: String) =
            OfflineContent(contentID, rootFolder, sourceConfig, null)
    }
}
