/*
 * Reads the download index that an ExoPlayer download manager stored in a database file and turns
 * each matching download into a track state. The file is opened, queried and closed within each
 * read call.
 */
package com.bitmovin.player.persistence

import android.database.sqlite.SQLiteDatabase
import com.bitmovin.player.trackstate.ThumbnailSource
import com.bitmovin.player.trackstate.TrackState
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import java.io.File

/**
 * Reads the track state stored for offline content in [file]: the download index that ExoPlayer's
 * download manager keeps for the content.
 */
internal class TrackStateReader(val file: File) {
    /**
     * The tracks whose download state is one of [states]; none while nothing has been stored.
     */
    fun read(vararg states: Int): List<TrackState> {
        // No file means nothing was stored yet, and the read does not create the database.
        if (!file.exists()) return emptyList()
        val database = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE)
        try {
            // Hands this handle to DefaultDownloadIndex, so the index reads this file rather than
            // a default database; both getters return the same handle.
            val provider = object : DatabaseProvider {
                override fun getWritableDatabase() = database
                override fun getReadableDatabase() = database
            }
            val result = mutableListOf<TrackState>()
            // use closes the cursor once every row has been read, even if a row fails.
            DefaultDownloadIndex(provider).getDownloads(*states).use { cursor ->
                while (cursor.moveToNext()) {
                    val request = cursor.download.request
                    // A download whose id ends with ThumbnailSource.ID_SUFFIX is wrapped as a
                    // thumbnail source; every other download keeps its DownloadRequest as the
                    // source.
                    val source: Any = if (request.id.endsWith(ThumbnailSource.ID_SUFFIX)) ThumbnailSource(request) else request
                    result.add(TrackState(source, cursor.download.state))
                }
            }
            return result
        } finally {
            // Closed on every path, including a failing query.
            database.close()
        }
    }
}
