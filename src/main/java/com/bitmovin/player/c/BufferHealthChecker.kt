package com.bitmovin.player.c

import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.playback.SourceProvider
import javax.inject.Inject
import kotlin.math.min

/**
 * The minimum buffer levels for audio and video to consider the
 * loaded source's buffer as healthy.
 */
private const val MIN_BUFFER_S = 0.5

/**
 * Wrapper for health checks on the loaded source's buffer.
 *
 * @property sourceProvider A [SourceProvider] to check the buffer levels of the loaded source.
 */
internal class BufferHealthChecker @Inject constructor(
    private val sourceProvider: SourceProvider,
) {
    /**
     * Checks whether the loaded source's buffer is sufficiently filled with
     * audio and video.
     *
     * @return `true` if the audio and video levels are greater than [MIN_BUFFER_S].
     */
    fun hasSufficientBuffer(): Boolean {
        // With no loaded source the buffer counts as unhealthy, so callers never see true before a
        // source is loaded.
        val loadedSourceStore = sourceProvider.findActiveSource() ?: return false

        val audioBuffer = loadedSourceStore.getBufferLevel(BufferType.ForwardDuration, MediaType.Audio).level
        val videoBuffer = loadedSourceStore.getBufferLevel(BufferType.ForwardDuration, MediaType.Video).level

        // Both media types must exceed the threshold, so the smaller level decides. For example,
        // audio 3.0 s and video 0.4 s gives false, and exactly 0.5 s also gives false.
        return min(audioBuffer, videoBuffer) > MIN_BUFFER_S
    }
}
