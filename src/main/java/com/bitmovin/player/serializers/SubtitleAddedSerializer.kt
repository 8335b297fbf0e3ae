/*
 * Hand-written kotlinx serializer that maps SourceEvent.SubtitleAdded to a one-element structure
 * named subtitle. The SubtitleTrack inside is handled by a contextual serializer, so the format's
 * serializers module must supply one. Decoding reads either in order or by element index, records
 * the field in a bit mask, and fails if the subtitle never appears.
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
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SubtitleAddedSerializer : KSerializer<SourceEvent.SubtitleAdded> {
    /**
     * The single element is marked non-optional, so a missing subtitle is an error rather than
     * falling back to a default.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleAdded", null, 1).apply {
        addElement("subtitle", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleAdded {
        val descriptor: SerialDescriptor = this.descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var subtitleTrack: Any? = null
        var seen = 0
        // Formats that decode sequentially deliver every element in order, so the only element is
        // read at index 0 and marked seen without looking up indices.
        if (compositeDecoder.decodeSequentially()) {
            subtitleTrack = compositeDecoder.decodeSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class, null, emptyArray()), null)
            seen = 1
        } else {
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) {
                    break
                }
                // Only index 0 or DECODE_DONE is accepted.
                if (index != 0) {
                    throw UnknownFieldException(index)
                }
                // A repeated subtitle key is decoded again and overwrites the earlier result,
                // which is handed over as the previous value.
                subtitleTrack = compositeDecoder.decodeSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class, null, emptyArray()), subtitleTrack)
                seen = seen or 1
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Bit 0 stands for the subtitle; for example, empty input leaves seen at 0, and 0 and 1
        // gives 0, so the missing-field exception is thrown.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // The track is held as Any? above, so it is cast back to SubtitleTrack to build the event.
        return SourceEvent.SubtitleAdded(subtitleTrack as SubtitleTrack)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleAdded) {
        val descriptor: SerialDescriptor = this.descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class, null, emptyArray()), value.subtitleTrack)
        compositeEncoder.endStructure(descriptor)
    }
}
