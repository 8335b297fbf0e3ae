package com.bitmovin.player.api.offline.options

/**
 * The tracks of a source that can be downloaded or deleted.
 */
class OfflineContentOptions

enum class OfflineOptionEntryAction {
    Download,
    Delete,
}
