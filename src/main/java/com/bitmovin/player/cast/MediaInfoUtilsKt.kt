/*
 * Reads a possibly null cast MediaInfo: duration is null for null input or a streamDuration of -1.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.util.toSeconds
import com.google.android.gms.cast.MediaInfo

internal fun MediaInfo?.streamDurationSeconds(): Double? =
    this?.takeIf { it.streamDuration != -1L }?.streamDuration?.toSeconds()

internal fun MediaInfo?.isLive(): Boolean =
    this?.streamType == MediaInfo.STREAM_TYPE_LIVE
