/*
 * Converts the VideoQualitiesChanged event to and from a structure of two required lists,
 * oldVideoQualities at index 0 and newVideoQualities at index 1. Each list goes through an
 * ArrayListSerializer wrapping a ContextualSerializer, so the element serializer for VideoQuality
 * comes from the format's serializers module at run time and must be registered there. Decoding
 * fills the lists either sequentially or in whatever order the format reports keys, tracks each
 * list with one bit of seen1, and rejects unknown indices. Encoding writes both lists in index
 * order.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object VideoQualitiesChangedSerializer : KSerializer<SourceEvent.VideoQualitiesChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoQualitiesChanged", null, 2).apply {
        // Neither element is optional, so even an empty list must be present as a key.
        addElement("oldVideoQualities", false)
        addElement("newVideoQualities", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.VideoQualitiesChanged {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        // Bit 0 stands for the old list and bit 1 for the new one.
        var seen1 = 0
        var oldVideoQualities: List<VideoQuality>? = null
        var newVideoQualities: List<VideoQuality>? = null
        if (dec.decodeSequentially()) {
            oldVideoQualities = dec.decodeSerializableElement(
                desc, 0,
                ArrayListSerializer(ContextualSerializer(VideoQuality::class)),
                null
            )
            newVideoQualities = dec.decodeSerializableElement(
                desc, 1,
                ArrayListSerializer(ContextualSerializer(VideoQuality::class)),
                null
            )
            // Sequential decoding has read both lists, so both bits are set at once.
            seen1 = 0b11
        } else {
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> {
                        break@loop
                    }
                    0 -> {
                        // The list decoded so far is passed as the previous value, so a repeated
                        // key is decoded with it available.
                        oldVideoQualities = dec.decodeSerializableElement(
                            desc, 0,
                            ArrayListSerializer(ContextualSerializer(VideoQuality::class)),
                            oldVideoQualities
                        )
                        seen1 = seen1 or 0b1
                    }
                    1 -> {
                        newVideoQualities = dec.decodeSerializableElement(
                            desc, 1,
                            ArrayListSerializer(ContextualSerializer(VideoQuality::class)),
                            newVideoQualities
                        )
                        seen1 = seen1 or 0b10
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(desc)

        // Example: if only newVideoQualities arrived, seen1 is 0b10, the masked value differs from
        // 0b11, and the exception names oldVideoQualities. When the check passes, both lists were
        // assigned non-null values, so the `!!` below cannot fail.
        if (0b11 != seen1 and 0b11) throwMissingFieldException(seen1, 0b11, descriptor)
        return SourceEvent.VideoQualitiesChanged(oldVideoQualities!!, newVideoQualities!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.VideoQualitiesChanged) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // The old list must go to index 0 and the new list to index 1 to match the descriptor and
        // the decoder's bit assignments.
        output.encodeSerializableElement(
            desc, 0, ArrayListSerializer(
                ContextualSerializer(
                    VideoQuality::class
                )
            ), value.oldVideoQualities
        )
        output.encodeSerializableElement(
            desc, 1, ArrayListSerializer(
                ContextualSerializer(
                    VideoQuality::class
                )
            ), value.newVideoQualities
        )
        output.endStructure(desc)
    }
}
