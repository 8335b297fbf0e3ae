/*
 * Lists the downloadable video, audio and text tracks. Each entry is identified by id and carries
 * a mutable action that stays null until Download or Delete is set.
 */
package com.bitmovin.player.api.offline.options

/**
 * The tracks of a source that can be downloaded or deleted.
 */
class OfflineContentOptions(
    val videoOptions: List<OfflineOptionEntry>,
    val audioOptions: List<OfflineOptionEntry>,
    val textOptions: List<OfflineOptionEntry>,
)

/**
 * One downloadable track; set [action] to download or delete it when the options are processed.
 */
class OfflineOptionEntry(val id: String) {
    var action: OfflineOptionEntryAction? = null
}

enum class OfflineOptionEntryAction {
    Download,
    Delete,
}
