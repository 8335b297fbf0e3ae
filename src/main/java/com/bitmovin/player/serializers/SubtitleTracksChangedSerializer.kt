/*
 * Converts the subtitle-tracks-changed source event to a structure of two required list elements,
 * the old and the new subtitle tracks. Each list item is serialized through contextual lookup of
 * SubtitleTrack, so the module in use must provide that serializer. Deserialization reads elements
 * either in order or by index, records each one in a two-bit mask, and rejects unknown indices. It
 * throws if either list is missing before building the event. Serialization writes the old list,
 * then the new one.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object SubtitleTracksChangedSerializer : KSerializer<SourceEvent.SubtitleTracksChanged> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleTracksChanged") {
            // The same list-of-contextual-SubtitleTrack serializer shape is used for the
            // descriptor, both decode paths and encoding; changing one without the others would
            // make them disagree.
            element("oldSubtitleTracks", ListSerializer(ContextualSerializer(SubtitleTrack::class)).descriptor)
            element("newSubtitleTracks", ListSerializer(ContextualSerializer(SubtitleTrack::class)).descriptor)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleTracksChanged {
        val composite = decoder.beginStructure(descriptor)
        // Null marks "not yet read"; only the mask check, not these values, decides whether a list
        // counts as present.
        var oldTracks: List<SubtitleTrack>? = null
        var newTracks: List<SubtitleTrack>? = null
        // Bit 0 marks "oldSubtitleTracks", bit 1 marks "newSubtitleTracks" as read
        var seen = 0
        // In sequential mode the format guarantees declared order, so both lists are read by index
        // and marked as seen together.
        if (composite.decodeSequentially()) {
            oldTracks = composite.decodeSerializableElement(
                descriptor,
                0,
                ListSerializer(ContextualSerializer(SubtitleTrack::class)),
                null
            )
            newTracks = composite.decodeSerializableElement(
                descriptor,
                1,
                ListSerializer(ContextualSerializer(SubtitleTrack::class)),
                null
            )
            // 3 sets both bits, so the missing-field check always passes on this path.
            seen = 3
        } else {
            while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // The list read so far is passed as the previous value, so how a repeated
                        // key combines with it is left to the list serializer and the format.
                        oldTracks = composite.decodeSerializableElement(
                            descriptor,
                            0,
                            ListSerializer(ContextualSerializer(SubtitleTrack::class)),
                            oldTracks
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        newTracks = composite.decodeSerializableElement(
                            descriptor,
                            1,
                            ListSerializer(ContextualSerializer(SubtitleTrack::class)),
                            newTracks
                        )
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: an input containing only "newSubtitleTracks" gives seen 2; 2 and 3 is 2, not 3,
        // so decoding fails and reports "oldSubtitleTracks" as missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // The non-null assertions are backed by the mask check above; an empty list is a valid
        // present value, not a missing one.
        return SourceEvent.SubtitleTracksChanged(oldTracks!!, newTracks!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleTracksChanged) {
        encoder.encodeStructure(descriptor) {
            // An empty track list is still written as an element, so decoding it sets its bit and
            // passes the required-field check.
            encodeSerializableElement(
                descriptor,
                0,
                ListSerializer(ContextualSerializer(SubtitleTrack::class)),
                value.oldSubtitleTracks
            )
            encodeSerializableElement(
                descriptor,
                1,
                ListSerializer(ContextualSerializer(SubtitleTrack::class)),
                value.newSubtitleTracks
            )
        }
    }
}
