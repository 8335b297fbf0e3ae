/*
 * Converts SourceEvent.SubtitleTrackAdded to and from a structure with one element, "subtitle",
 * whose serializer is looked up at run time. Decoding accepts either sequential or indexed input
 * and uses a bit mask to track whether the element arrived. It throws MissingFieldException when
 * the element is absent. Encoding writes the event's subtitleTrack as that element.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object SubtitleTrackAddedSerializer : KSerializer<SourceEvent.SubtitleTrackAdded> {
    override val descriptor = buildClassSerialDescriptor(SourceEvent::class.java.name + ".SubtitleTrackAdded") {
        // ContextualSerializer resolves the SubtitleTrack serializer from the format's serializers
        // module at use time, with no fallback and no type-argument serializers. A format without
        // that registration fails when the element is encoded or decoded.
        element("subtitle", ContextualSerializer(SubtitleTrack::class, null, emptyArray()).descriptor)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleTrackAdded {
        var subtitle: SubtitleTrack? = null
        // Bit i is set once element i has been decoded
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // In sequential mode the decoder guarantees that the element is present, so it is
                // read at index 0 and marked seen directly.
                subtitle = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(SubtitleTrack::class, null, emptyArray())
                )
                seen = 1
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // Passing the previous subtitle lets a repeated key merge with or
                            // replace the earlier value.
                            subtitle = decodeSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
                                subtitle
                            )
                            seen = seen or 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Input such as an empty object leaves seen at 0, so the exception names "subtitle".
        if ((seen and 1) != 1) {
            throw MissingFieldException(listOf(descriptor.getElementName(0)), descriptor.serialName)
        }
        // The assertion relies on the check above, because bit 0 is set only after subtitle has
        // been assigned.
        return SourceEvent.SubtitleTrackAdded(subtitle!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleTrackAdded) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
                value.subtitleTrack
            )
        }
    }
}
