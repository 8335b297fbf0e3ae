/*
 * Models ID3 frames as metadata entries. The base interface fixes type to ID3 for all of them.
 * Frames with a fixed id override id with their own ID constant, while generic frames take the id
 * from the caller. Frames holding byte arrays or frame arrays are plain classes compared by
 * identity, and the text-only frames are data classes compared by value.
 */
package com.bitmovin.player.api.metadata.id3

import com.bitmovin.player.api.metadata.Metadata

/**
 * An ID3 frame; [id] is the four-character frame id.
 */
interface Id3Frame : Metadata.Entry {
    val id: String
    /**
     * A default getter, so every frame reports ID3 unless it overrides type.
     */
    val type: String get() = TYPE

    companion object {
        const val TYPE = "ID3"
    }
}

class ApicFrame(
    override val id: String,
    val mimeType: String,
    val description: String?,
    val pictureType: Int,
    val pictureData: ByteArray,
) : Id3Frame

/**
 * The caller supplies id, so one class can carry frames with different ids.
 */
class BinaryFrame(override val id: String, val data: ByteArray) : Id3Frame

/**
 * subFrames is public here and subFrameCount reads its size, whereas ChapterTocFrame keeps its
 * sub-frames private.
 */
class ChapterFrame(
    val chapterId: String,
    val startTimeMs: Int,
    val endTimeMs: Int,
    val startOffset: Long,
    val endOffset: Long,
    val subFrames: Array<Id3Frame>,
) : Id3Frame {
    override val id: String get() = ID
    val subFrameCount: Int get() = subFrames.size

    companion object {
        const val ID = "CHAP"
    }
}

class ChapterTocFrame(
    val elementId: String,
    val isRoot: Boolean,
    val isOrdered: Boolean,
    val children: Array<String>,
    private val subFrames: Array<Id3Frame>,
) : Id3Frame {
    override val id: String get() = ID
    val subFrameCount: Int get() = subFrames.size

    /**
     * Returns null for an index outside 0 until subFrameCount instead of throwing.
     */
    fun getSubFrame(index: Int): Id3Frame? = subFrames.getOrNull(index)

    companion object {
        const val ID = "CTOC"
    }
}

data class CommentFrame(val language: String, val description: String, val text: String) : Id3Frame {
    override val id: String get() = ID

    companion object {
        const val ID = "COMM"
    }
}

class GeobFrame(
    val mimeType: String,
    val filename: String,
    val description: String,
    val data: ByteArray,
) : Id3Frame {
    override val id: String get() = ID

    companion object {
        const val ID = "GEOB"
    }
}

class PrivFrame(val owner: String, val privateData: ByteArray) : Id3Frame {
    override val id: String get() = ID

    companion object {
        const val ID = "PRIV"
    }
}

/**
 * Two of these with the same id, description and value are equal.
 */
data class TextInformationFrame(override val id: String, val description: String?, val value: String) : Id3Frame

data class UrlLinkFrame(override val id: String, val description: String?, val url: String) : Id3Frame
