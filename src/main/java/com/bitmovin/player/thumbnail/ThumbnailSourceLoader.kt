/*
 * Fetches a thumbnail track's bytes through the asset loader, parses them into thumbnails and
 * returns them as one loaded track. Every failure path sends a warning to the deficiency listener
 * and returns an empty list, so callers get no exception from loading or IOException-based parse
 * failures. Loader failures pass on the loader's own warning, while IOExceptions from parsing are
 * sorted into a parse or a load warning.
 */
package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.errors.DeficiencyListener
import com.bitmovin.player.providers.AssetLoader
import com.bitmovin.player.providers.LoadResult
import com.bitmovin.player.providers.ThumbnailSource
import com.bitmovin.player.providers.ThumbnailTrack
import com.google.android.exoplayer2.text.SubtitleDecoderException
import java.io.IOException
import javax.inject.Inject

internal class ThumbnailSourceLoader @Inject constructor(
    private val loader: AssetLoader,
    private val webVttThumbnailParser: ThumbnailParser,
    private val deficiencyListener: DeficiencyListener
) {

    suspend fun loadThumbnails(thumbnailSource: ThumbnailSource.Url): List<ThumbnailTrack> {
        return when (val loadResult = loader.load(thumbnailSource.url)) {
            is LoadResult.Success -> try {
                // All thumbnails from one source form exactly one track.
                listOf(
                    ThumbnailTrack.Loaded(
                        webVttThumbnailParser.parse(
                            loadResult.bytes,
                            thumbnailSource.url
                        )
                    )
                )
            } catch (exception: IOException) {
                reportLoadError(exception)
                emptyList()
            }
            is LoadResult.Failure -> {
                deficiencyListener.onWarning(loadResult.warning)
                emptyList()
            }
        }
    }

    private fun reportLoadError(exception: IOException) {
        // A SubtitleDecoderException cause, which WebVttThumbnailParser wraps in an IOException,
        // marks a format problem, and any other IOException counts as a loading failure.
        val playerWarning = if (exception.cause is SubtitleDecoderException) {
            ThumbnailLogger.logger.warn("Could not parse thumbnail track", exception)
            SourceEvent.Warning(
                SourceWarningCode.UnsupportedCodecOrFormat,
                "Could not parse thumbnail track"
            )
        } else {
            ThumbnailLogger.logger.warn("Could not load thumbnail track", exception)
            SourceEvent.Warning(
                SourceWarningCode.ThumbnailLoadingFailed,
                "Could not load thumbnail track"
            )
        }

        deficiencyListener.onWarning(playerWarning)
    }
}
