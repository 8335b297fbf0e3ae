/*
 * Wraps the video quality that a format change reports in a single immutable value.
 */
package com.bitmovin.player.store.action

import com.bitmovin.player.api.media.video.quality.VideoQuality

internal data class VideoFormatEvent(val videoQuality: VideoQuality)
