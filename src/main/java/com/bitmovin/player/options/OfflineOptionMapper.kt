/*
 * Flattens the offline content options into a single list, so callers can go over every track
 * option alike.
 */
package com.bitmovin.player.options

import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntry

internal object OfflineOptionMapper {
    /**
     * Every entry of [options]: video, then audio, then text.
     */
    fun toOptionEntries(options: OfflineContentOptions): List<OfflineOptionEntry> =
        options.videoOptions + options.audioOptions + options.textOptions
}
