/*
 * Converts a subtitle track change event to and from a two-element structure, with element 0 for
 * the old track and element 1 for the new one. Both tracks go through a contextual serializer, so
 * the format's serializers module must register one for SubtitleTrack. Decoding handles both
 * sequential and index-driven decoders. It records each element it reads in a bit mask and fails
 * unless both elements were present, even when their values are null.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object SubtitleTrackChangedSerializer : KSerializer<SourceEvent.SubtitleTrackChanged> {
    /**
     * The element order here (0 then 1) must match the indices used in deserialize and serialize.
     * Both elements are non-optional, which is what makes the missing-field check below apply.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleTrackChanged", null, 2).apply {
        addElement("sourceSubtitle", false)
        addElement("targetSubtitle", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleTrackChanged {
        var sourceSubtitle: SubtitleTrack? = null
        var targetSubtitle: SubtitleTrack? = null
        // bit mask of the element indices that were decoded
        var seen = 0
        decoder.decodeStructure(descriptor) {
            // A sequential decoder yields elements in declaration order, so both are read without
            // index lookup and the mask is set to 3, meaning bits 0 and 1.
            if (decodeSequentially()) {
                sourceSubtitle = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class), null)
                targetSubtitle = decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(SubtitleTrack::class), null)
                seen = 3
            } else {
                // Index-driven formats may give keys in any order; the loop runs until
                // DECODE_DONE, and any index other than 0 or 1 is rejected.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // The value read so far is passed as previousValue, so a key seen
                            // twice is handed its earlier result; bit value 1 marks index 0 as
                            // read.
                            sourceSubtitle = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class), sourceSubtitle)
                            seen = seen or 1
                        }
                        1 -> {
                            targetSubtitle = decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(SubtitleTrack::class), targetSubtitle)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // An explicit null still sets its bit. Example: input holding only sourceSubtitle leaves
        // seen = 1, and 1 and 3 = 1 ≠ 3, so a missing-field error naming targetSubtitle is thrown.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // The arguments are positional: element 0, written from oldSubtitleTrack, goes first, so
        // an encode followed by a decode keeps old and new in place.
        return SourceEvent.SubtitleTrackChanged(sourceSubtitle, targetSubtitle)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleTrackChanged) = encoder.encodeStructure(descriptor) {
        // Null tracks are written as explicit null elements rather than skipped, so decoding still
        // sees both keys and passes the missing-field check.
        encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class), value.oldSubtitleTrack)
        encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(SubtitleTrack::class), value.newSubtitleTrack)
    }
}
