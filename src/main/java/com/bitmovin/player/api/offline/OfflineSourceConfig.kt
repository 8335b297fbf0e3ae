/*
 * Extends SourceConfig with where downloaded content lives, its DRM id, its track state file, and
 * whether playback is limited to offline. fromSourceConfig builds one from an ordinary config. url
 * and type go through the constructor because they are vals; every mutable property is then copied
 * across before the callback is set.
 */
package com.bitmovin.player.api.offline

import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import java.io.File

/**
 * A source config that plays downloaded content from [cacheDirectory].
 */
class OfflineSourceConfig(
    url: String,
    type: SourceType,
    val drmId: ByteArray?,
    val cacheDirectory: File,
    val trackStateFile: File,
    val isRestrictToOffline: Boolean,
) : SourceConfig(url, type) {
    /**
     * Not a constructor parameter, so a config built directly starts with null here;
     * fromSourceConfig sets it from its argument.
     */
    var resourceIdentifierCallback: ResourceIdentifierCallback? = null

    companion object {
        /**
         * Copies every property of [sourceConfig] into a new offline config.
         */
        @JvmStatic
        fun fromSourceConfig(
            sourceConfig: SourceConfig,
            cacheDirectory: File,
            drmId: ByteArray?,
            trackStateFile: File,
            isRestrictToOffline: Boolean,
            resourceIdentifierCallback: ResourceIdentifierCallback?,
        ) = OfflineSourceConfig(
            sourceConfig.url,
            sourceConfig.type,
            drmId,
            cacheDirectory,
            trackStateFile,
            isRestrictToOffline,
        ).also {
            // Plain assignments, so both configs refer to the same lists, tracks and configs until
            // a property is reassigned. A property later added to SourceConfig must be added here
            // too, or offline configs keep its default.
            it.title = sourceConfig.title
            it.description = sourceConfig.description
            it.posterSource = sourceConfig.posterSource
            it.isPosterPersistent = sourceConfig.isPosterPersistent
            it.subtitleTracks = sourceConfig.subtitleTracks
            it.thumbnailTrack = sourceConfig.thumbnailTrack
            it.drmConfig = sourceConfig.drmConfig
            it.labelingConfig = sourceConfig.labelingConfig
            it.vrConfig = sourceConfig.vrConfig
            it.videoCodecPriority = sourceConfig.videoCodecPriority
            it.audioCodecPriority = sourceConfig.audioCodecPriority
            it.options = sourceConfig.options
            it.metadata = sourceConfig.metadata
            it.resourceIdentifierCallback = resourceIdentifierCallback
        }
    }
}
