/*
 * Loads raw bytes off the caller's thread and reports the outcome as a LoadResult instead of
 * throwing. The thumbnail types beside it name a source by URL and hold a track of loaded
 * thumbnails.
 */
package com.bitmovin.player.providers

import android.content.res.AssetManager
import android.webkit.URLUtil
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.util.ScopeProvider
import kotlinx.coroutines.withContext
import java.net.URL
import javax.inject.Inject

/**
 * Loads a file from the network (http/https URLs) or from the app's assets (anything else).
 */
internal class AssetLoader @Inject constructor(
    private val assetManager: AssetManager,
    private val scopeProvider: ScopeProvider,
) {
    /**
     * withContext runs the read on the IO dispatcher from ScopeProvider and resumes the caller
     * with the result.
     */
    suspend fun load(url: String): LoadResult = withContext(scopeProvider.dispatchers.io) {
        try {
            // use closes the stream after readBytes, also when reading throws.
            val bytes = if (URLUtil.isNetworkUrl(url)) URL(url).openStream().use { it.readBytes() }
            else assetManager.open(url).use { it.readBytes() }
            LoadResult.Success(bytes)
        } catch (e: Exception) {
            // Every Exception, from a malformed URL to a missing asset, ends here as a
            // ThumbnailLoadingFailed warning that carries the URL and the exception message.
            LoadResult.Failure(SourceEvent.Warning(SourceWarningCode.ThumbnailLoadingFailed, "Could not load $url: ${e.message}"))
        }
    }
}

internal sealed class LoadResult {
    class Success(val bytes: ByteArray) : LoadResult()
    class Failure(val warning: SourceEvent.Warning) : LoadResult()
}

internal sealed class ThumbnailSource {
    data class Url(val url: String) : ThumbnailSource()
}

internal sealed class ThumbnailTrack {
    data class Loaded(val thumbnails: List<Thumbnail>) : ThumbnailTrack()
}
