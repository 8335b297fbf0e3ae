/*
 * A hand-written serializer that stores a SourceEvent.SubtitleRemoved as a one-element structure
 * whose only element is the subtitle track. Serializing opens the structure, writes element 0 and
 * closes it. Deserializing handles both sequential and index-driven decoders, records the elements
 * it has seen in a bitmask, and throws if element 0 never arrived.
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

/**
 * Serializes [SourceEvent.SubtitleRemoved] with its subtitle track as the single required element "subtitle".
 */
@OptIn(InternalSerializationApi::class)
internal object SubtitleRemovedSerializer : KSerializer<SourceEvent.SubtitleRemoved> {
    /**
     * Declares one element and no generated serializer, and marks "subtitle" as non-optional to
     * match the required-field check in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.SubtitleRemoved", null, 1
    ).apply {
        addElement("subtitle", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleRemoved {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var subtitleTrack: SubtitleTrack? = null
        var seenElements = 0
        // A decoder that reports sequential decoding supplies the elements in descriptor order, so
        // element 0 is read once without asking for indices.
        if (compositeDecoder.decodeSequentially()) {
            // ContextualSerializer looks up the SubtitleTrack serializer in the format's
            // serializers module, so one must be registered there for both reading and writing.
            subtitleTrack = compositeDecoder.decodeSerializableElement(
                descriptor, 0, ContextualSerializer(SubtitleTrack::class), null
            )
            seenElements = 1
        } else {
            var reading = true
            while (reading) {
                // Reads indices until DECODE_DONE. A repeated element 0 passes the previous value
                // as the old value, and any other index throws UnknownFieldException.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        subtitleTrack = compositeDecoder.decodeSerializableElement(
                            descriptor, 0, ContextualSerializer(SubtitleTrack::class), subtitleTrack
                        )
                        // Bit 0 marks element 0 as seen. For example, an empty object leaves the
                        // mask at 0, which triggers the missing-field error below.
                        seenElements = seenElements or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The subtitle element is required
        if ((seenElements and 1) != 1) {
            throwMissingFieldException(seenElements, 1, descriptor)
        }
        // Reaching this line means element 0 was decoded, so the cast reads the value assigned in
        // one of the branches above.
        return SourceEvent.SubtitleRemoved(subtitleTrack as SubtitleTrack)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleRemoved) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(
            descriptor, 0, ContextualSerializer(SubtitleTrack::class), value.subtitleTrack
        )
        compositeEncoder.endStructure(descriptor)
    }
}
