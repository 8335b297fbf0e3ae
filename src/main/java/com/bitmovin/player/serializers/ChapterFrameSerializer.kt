/*
 * Encodes an ID3 ChapterFrame by copying its fields into a ChapterFrameSurrogate and letting the
 * surrogate's generated serializer write them.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.id3.ChapterFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ChapterFrameSerializer : KSerializer<ChapterFrame> {

    /**
     * Reusing the surrogate's descriptor makes the declared schema match exactly what serialize
     * emits.
     */
    override val descriptor: SerialDescriptor = ChapterFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing ChapterFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: ChapterFrame) {
        // Only the nine values copied here are written, so any ChapterFrame property not listed
        // here is left out of the output.
        val surrogate = ChapterFrameSurrogate(
            chapterId = value.chapterId,
            startTimeMs = value.startTimeMs,
            endTimeMs = value.endTimeMs,
            startOffset = value.startOffset,
            endOffset = value.endOffset,
            subFrames = value.subFrames,
            subFrameCount = value.subFrameCount,
            id = value.id,
            type = value.type
        )
        encoder.encodeSerializableValue(ChapterFrameSurrogate.serializer(), surrogate)
    }
}
