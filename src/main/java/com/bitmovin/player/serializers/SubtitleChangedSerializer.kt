/*
 * Converts SourceEvent.SubtitleChanged to and from a two-element structure of subtitle tracks.
 * Element 0 carries the old track and element 1 the new one. Serialize reads them from
 * oldSubtitleTrack and newSubtitleTrack, and deserialize passes them positionally to the
 * constructor in that same order. Each element goes through a ContextualSerializer, which the
 * format resolves from its serializers module at runtime. Decoding tracks both elements in a bit
 * mask and throws unless both were present.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object SubtitleChangedSerializer : KSerializer<SourceEvent.SubtitleChanged> {
    /**
     * The descriptor names element 0 sourceSubtitle and element 1 targetSubtitle. Those are the
     * keys a named format writes, not the event's property names.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.SubtitleChanged",
        null,
        2
    ).apply {
        addElement("sourceSubtitle", false)
        addElement("targetSubtitle", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleChanged {
        var sourceSubtitle: SubtitleTrack? = null
        var targetSubtitle: SubtitleTrack? = null
        // bit mask of the elements read so far
        var seen = 0

        decoder.beginStructure(descriptor).apply {
            // In sequential mode both tracks are read in order without index lookup, and the mask
            // is set to 3 directly.
            if (decodeSequentially()) {
                sourceSubtitle = decodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(SubtitleTrack::class)
                )
                targetSubtitle = decodeNullableSerializableElement(
                    descriptor,
                    1,
                    ContextualSerializer(SubtitleTrack::class)
                )
                seen = 3
            } else {
                var reading = true
                while (reading) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            sourceSubtitle = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(SubtitleTrack::class),
                                sourceSubtitle
                            )
                            // A repeated key decodes again and ORs the same bit, so the mask
                            // cannot count it twice.
                            seen = seen or 1
                        }
                        1 -> {
                            targetSubtitle = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(SubtitleTrack::class),
                                targetSubtitle
                            )
                            seen = seen or 2
                        }
                        CompositeDecoder.DECODE_DONE -> {
                            reading = false
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            endStructure(descriptor)
        }
        // Example: reading only sourceSubtitle gives seen 1, and 1 and 3 is 1, so targetSubtitle
        // is reported missing. A null track still counts as present because its bit is set
        // regardless of value.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        return SourceEvent.SubtitleChanged(
            sourceSubtitle,
            targetSubtitle
        )
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleChanged) {
        encoder.beginStructure(descriptor).apply {
            encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(SubtitleTrack::class),
                value.oldSubtitleTrack
            )
            encodeNullableSerializableElement(
                descriptor,
                1,
                ContextualSerializer(SubtitleTrack::class),
                value.newSubtitleTrack
            )
            endStructure(descriptor)
        }
    }
}
