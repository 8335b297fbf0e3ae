/*
 * Serializable data record of an ID3 frame's element id, root and ordered flags, child ids and
 * nested sub-frames, plus its own id and type.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.id3.Id3Frame
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is a fixed string, so moving or renaming the class does not change the encoded
 * type name.
 */
@Serializable
@SerialName(value = "com.bitmovin.player.json.serializers.ChapterTocFrameSurrogate")
internal data class ChapterTocFrameSurrogate(
    val elementId: String,
    val isRoot: Boolean,
    val isOrdered: Boolean,
    val children: Array<String>,
    val subFrames: Array<Id3Frame>,
    val subFrameCount: Int,
    val id: String,
    val type: String,
)
