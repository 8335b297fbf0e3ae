/*
 * Classifies a track selection as video by the sample MIME type of its first format.
 */
package com.bitmovin.player.tracking

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.util.MimeTypes

internal val ExoTrackSelection.isVideo: Boolean
    get() = MimeTypes.getTrackType(getFormat(0).sampleMimeType) == C.TRACK_TYPE_VIDEO
