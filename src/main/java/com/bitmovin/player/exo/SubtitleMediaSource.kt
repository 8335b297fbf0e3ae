/*
 * Loads a subtitle as a single-sample media source whose periods are SubtitleMediaPeriod objects.
 * The nested factory builds it from a subtitle configuration and a duration. Once built, the
 * source hands its inherited data spec, format and load-error settings to each period it creates,
 * and getFormat exposes that format to callers.
 */
package com.bitmovin.player.exo

import com.bitmovin.player.subtitle.SubtitleMediaPeriod
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

internal class SubtitleMediaSource internal constructor(
    trackId: String?,
    subtitle: MediaItem.SubtitleConfiguration,
    dataSourceFactory: DataSource.Factory,
    durationUs: Long,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    treatLoadErrorsAsEndOfStream: Boolean,
    tag: Any?,
) : SingleSampleMediaSource(
    trackId,
    subtitle,
    dataSourceFactory,
    durationUs,
    loadErrorHandlingPolicy,
    treatLoadErrorsAsEndOfStream,
    tag
) {
    /**
     * Ignores the allocator and startPositionUs. Each call makes a new period with an event
     * dispatcher bound to the given id.
     */
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): SubtitleMediaPeriod {
        return SubtitleMediaPeriod(
            dataSpec, dataSourceFactory, transferListener, format, durationUs,
            loadErrorHandlingPolicy, createEventDispatcher(id), treatLoadErrorsAsEndOfStream
        )
    }

    /**
     * Returns the format that was built from the subtitle configuration, so callers can inspect
     * the track without creating a period.
     */
    fun getFormat(): Format {
        return format
    }

    // Creates SubtitleMediaSource instances instead of plain SingleSampleMediaSource ones.
    class SubtitleMediaSourceFactory(dataSourceFactory: DataSource.Factory) : SingleSampleMediaSource.Factory(dataSourceFactory) {

        /**
         * trackId, the error policy, the end-of-stream flag and the tag come from whatever was set
         * on this factory. Only the subtitle and durationUs come from the caller.
         */
        override fun createMediaSource(subtitle: MediaItem.SubtitleConfiguration, durationUs: Long): SubtitleMediaSource {
            return SubtitleMediaSource(
                trackId,
                subtitle,
                dataSourceFactory,
                durationUs,
                loadErrorHandlingPolicy,
                treatLoadErrorsAsEndOfStream,
                tag
            )
        }
    }
}
