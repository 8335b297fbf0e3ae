/*
 * Converts the SubtitleTrackRemoved event to and from a one-element structure that holds its
 * subtitle track under the key subtitle. The track is handled by a ContextualSerializer, so the
 * serializer actually used for SubtitleTrack is looked up at run time in the format's serializers
 * module and must be registered there. Decoding reads the element sequentially or by index and
 * records its presence in one bit. It fails after the structure closes if the element never
 * arrived.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object SubtitleTrackRemovedSerializer : KSerializer<SourceEvent.SubtitleTrackRemoved> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleTrackRemoved", null, 1).apply {
        // The element is not optional, so the event cannot be decoded without a subtitle key.
        addElement("subtitle", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleTrackRemoved {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var seen1 = 0
        var subtitleTrack: SubtitleTrack? = null
        if (dec.decodeSequentially()) {
            // No earlier value exists in sequential mode, so null is passed as the previous value.
            subtitleTrack = dec.decodeSerializableElement(
                desc, 0,
                ContextualSerializer(SubtitleTrack::class),
                null
            )
            seen1 = 0b1
        } else {
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> {
                        break@loop
                    }
                    0 -> {
                        // Passing the track already held means a repeated subtitle key is decoded
                        // with the earlier track as its previous value.
                        subtitleTrack = dec.decodeSerializableElement(
                            desc, 0,
                            ContextualSerializer(SubtitleTrack::class),
                            subtitleTrack
                        )
                        seen1 = seen1 or 0b1
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(desc)

        // With seen1 at 0, the exception reports subtitle as missing. Once bit 0 is set,
        // decodeSerializableElement has returned a non-null track, so the `!!` below holds.
        if (0b1 != seen1 and 0b1) throwMissingFieldException(seen1, 0b1, descriptor)
        return SourceEvent.SubtitleTrackRemoved(subtitleTrack!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleTrackRemoved) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeSerializableElement(
            desc, 0, ContextualSerializer(SubtitleTrack::class),
            value.subtitleTrack
        )
        output.endStructure(desc)
    }
}
