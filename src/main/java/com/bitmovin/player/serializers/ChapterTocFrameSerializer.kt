/*
 * Writes a ChapterTocFrame by copying its properties into a ChapterTocFrameSurrogate and encoding
 * that with the surrogate's generated serializer. The descriptor comes from the same serializer,
 * so the declared shape matches what is written. Only encoding works.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.id3.ChapterTocFrame
import com.bitmovin.player.api.metadata.id3.Id3Frame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ChapterTocFrameSerializer : KSerializer<ChapterTocFrame> {
    /**
     * Reading a ChapterTocFrame through this serializer always throws, so no value is ever
     * produced.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing ChapterTocFrame not implemented")
    }

    override val descriptor: SerialDescriptor = ChapterTocFrameSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ChapterTocFrame) {
        val elementId = value.elementId
        val isRoot: Boolean = value.isRoot
        val isOrdered: Boolean = value.isOrdered
        val children = value.children
        // Sub-frames are read by index from 0 to subFrameCount - 1, so a count of zero gives an
        // empty array; a null sub-frame makes the !! throw and stops serialization.
        val subFrames: Array<Id3Frame> = Array(value.subFrameCount) { index ->
            value.getSubFrame(index)!!
        }
        val subFrameCount: Int = value.subFrameCount
        val id = value.id
        val type = value.type
        val surrogate = ChapterTocFrameSurrogate(
            elementId,
            isRoot,
            isOrdered,
            children,
            subFrames,
            subFrameCount,
            id,
            type,
        )
        encoder.encodeSerializableValue(ChapterTocFrameSurrogate.serializer(), surrogate)
    }
}
