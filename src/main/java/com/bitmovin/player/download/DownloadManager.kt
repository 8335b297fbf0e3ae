/*
 * Prepares one content item for offline download and turns the chosen track options into download
 * requests. Construction starts preparation. onPrepared lists every video, audio and text track as
 * an option entry, stores the options and notifies the listener, while onPrepareError only sets
 * isFailed. getDownloadRequests and getRemovedIds are then called with the edited options and
 * rebuild the per-entry ids in the same format.
 */
package com.bitmovin.player.download

import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.options.OfflineOptionMapper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import java.io.IOException

/**
 * Prepares the tracks of one offline content item through ExoPlayer's [DownloadHelper] and turns
 * the chosen [OfflineContentOptions] into download requests. An entry's id is
 * `period/renderer/group/track`; a download's id is [idPrefix]`/`entry id.
 */
internal class DownloadManager(
    private val idPrefix: String,
    private val downloadHelper: DownloadHelper,
    private val parameters: DefaultTrackSelector.Parameters,
) : DownloadHelper.Callback {
    /**
     * May be set after preparation has finished. In that case onOptionsRequested has already
     * passed, and isReady shows it.
     */
    private var listener: DownloadListener? = null

    /**
     * Volatile because the helper's callbacks write these flags and the options on one thread,
     * while callers may read them on another.
     */
    @Volatile
    var isReady = false
        private set

    @Volatile
    var isFailed = false
        private set

    @Volatile
    var options: OfflineContentOptions? = null
        private set

    init {
        // Passing this starts the callbacks, so either callback may run at any time after
        // construction.
        downloadHelper.prepare(this)
    }

    fun setListener(listener: DownloadListener?) {
        this.listener = listener
    }

    fun release() = downloadHelper.release()

    override fun onPrepared(helper: DownloadHelper) {
        val video = mutableListOf<OfflineOptionEntry>()
        val audio = mutableListOf<OfflineOptionEntry>()
        val text = mutableListOf<OfflineOptionEntry>()
        // For example, one period whose renderer 0 is video, with a single group of three tracks,
        // yields 0/0/0/0, 0/0/0/1 and 0/0/0/2.
        for (period in 0 until helper.periodCount) {
            val info = helper.getMappedTrackInfo(period)
            for (renderer in 0 until info.rendererCount) {
                // Renderers of any other track type are skipped by continue and get no entries.
                val list = when (info.getRendererType(renderer)) {
                    C.TRACK_TYPE_VIDEO -> video
                    C.TRACK_TYPE_AUDIO -> audio
                    C.TRACK_TYPE_TEXT -> text
                    else -> continue
                }
                val groups = info.getTrackGroups(renderer)
                for (group in 0 until groups.length) {
                    for (track in 0 until groups[group].length) {
                        list.add(OfflineOptionEntry("$period/$renderer/$group/$track"))
                    }
                }
            }
        }
        // The options are stored before isReady is set and the listener is called, so a reader
        // that sees isReady, or gets the callback, finds them.
        options = OfflineContentOptions(video, audio, text)
        isReady = true
        listener?.onOptionsRequested()
    }

    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
        // The listener is not told, and options stay null.
        isFailed = true
    }

    /**
     * One request per entry marked for download, each holding only that entry's track.
     */
    fun getDownloadRequests(options: OfflineContentOptions): List<DownloadRequest> =
        entries(options, OfflineOptionEntryAction.Download).map { entry ->
            val (period, renderer, group, track) = entry.id.split('/').map(String::toInt)
            // The helper keeps selections between calls, so all periods are cleared before each
            // entry. Otherwise each request would also carry the tracks of earlier entries.
            for (index in 0 until downloadHelper.periodCount) {
                downloadHelper.clearTrackSelections(index)
            }
            // The id's four numbers pick the period, the renderer, and a one-track override of
            // group and track. An id not in this form fails the split or the parse and throws.
            downloadHelper.addTrackSelectionForSingleRenderer(
                period,
                renderer,
                parameters,
                listOf(DefaultTrackSelector.SelectionOverride(group, track)),
            )
            // With prefix p, entry 0/1/2/0 becomes download p/0/1/2/0; the request carries no
            // custom data.
            downloadHelper.getDownloadRequest(downloadId(entry), null)
        }

    /**
     * Uses the same id format as the requests, so a removed entry names the download that was made
     * from it.
     */
    fun getRemovedIds(options: OfflineContentOptions): List<String> =
        entries(options, OfflineOptionEntryAction.Delete).map(::downloadId)

    private fun entries(options: OfflineContentOptions, action: OfflineOptionEntryAction) =
        OfflineOptionMapper.toOptionEntries(options).filter { it.action == action }

    private fun downloadId(entry: OfflineOptionEntry) = "$idPrefix/${entry.id}"
}
