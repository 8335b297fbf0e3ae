/*
 * Lists stream formats, loading states and timeline reference points, plus start options whose two
 * fields stay null unless set.
 */
package com.bitmovin.player.api.source

enum class SourceType {
    Dash,
    Hls,
    Smooth,
    Progressive,
}

enum class LoadingState {
    Unloaded,
    Loading,
    Loaded,
}

enum class TimelineReferencePoint {
    Start,
    End,
}

/**
 * Where playback of a source starts.
 */
data class SourceOptions(
    val startOffset: Double? = null,
    val startOffsetTimelineReference: TimelineReferencePoint? = null,
)

/**
 * A progressive (single file) source.
 */
data class ProgressiveSource(val url: String)
