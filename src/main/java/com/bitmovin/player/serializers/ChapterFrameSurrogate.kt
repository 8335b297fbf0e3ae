/*
 * A plain serializable data class that holds the fields of an ID3 chapter frame under a fixed
 * serial name, with its sub-frames kept as an array alongside their count.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.id3.Id3Frame
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.ChapterFrameSurrogate")
internal data class ChapterFrameSurrogate(
    val chapterId: String,
    val startTimeMs: Int,
    val endTimeMs: Int,
    val startOffset: Long,
    val endOffset: Long,
    val subFrames: Array<Id3Frame>,
    val subFrameCount: Int,
    val id: String,
    val type: String,
)
