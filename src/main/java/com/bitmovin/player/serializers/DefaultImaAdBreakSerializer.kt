/*
 * Encodes a DefaultImaAdBreak by copying its fields into an ImaAdBreakData and writing that with
 * ImaAdBreakData's serializer. That serializer's descriptor is reused, so the output has its
 * shape. Decoding always throws NotImplementedError.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.advertising.DefaultImaAdBreak
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DefaultImaAdBreakSerializer : KSerializer<DefaultImaAdBreak> {
    override val descriptor: SerialDescriptor = ImaAdBreakData.serializer().descriptor

    override fun deserialize(decoder: Decoder): DefaultImaAdBreak {
        throw NotImplementedError("Deserializing DefaultImaAdBreak is not implemented")
    }

    override fun serialize(encoder: Encoder, value: DefaultImaAdBreak) {
        // The arguments are positional, so their order must match the ImaAdBreakData constructor
        // parameters.
        val data = ImaAdBreakData(
            value.replaceContentDuration,
            value.id,
            value.scheduleTime,
            value.fallbackTags,
            value.position,
            value.skippableAfter,
            value.tag,
            value.currentFallbackIndex,
            value.ads,
        )
        encoder.encodeSerializableValue(ImaAdBreakData.serializer(), data)
    }
}
