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
     * One required element, "subtitle", at index 0.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleAdded", null, 1).apply {
        addElement("subtitle", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleAdded {
        val descriptor: SerialDescriptor = this.descriptor
        val decoder2: CompositeDecoder = decoder.beginStructure(descriptor)
        var value: Any? = null
        var seen = 0
        // Formats that decode sequentially give element 0 directly, skipping the index loop.
        if (decoder2.decodeSequentially()) {
            // The SubtitleTrack serializer comes from the format's serializers module at run time.
            value = decoder2.decodeSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class, null, emptyArray()), null)
            seen = 1
        } else {
            while (true) {
                val index = decoder2.decodeElementIndex(descriptor)
                if (index == -1) {
                    break
                }
                // Only index 0 or -1 (done) is accepted.
                if (index != 0) {
                    throw UnknownFieldException(index)
                }
                // The earlier value is passed on, so a repeated field updates it.
                value = decoder2.decodeSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class, null, emptyArray()), value)
                seen = seen or 1
            }
        }
        decoder2.endStructure(descriptor)
        // Bit 0 records the subtitle; without it this throws instead of casting null.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return SourceEvent.SubtitleAdded(value as SubtitleTrack)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleAdded) {
        val descriptor: SerialDescriptor = this.descriptor
        val encoder2: CompositeEncoder = encoder.beginStructure(descriptor)
        encoder2.encodeSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class, null, emptyArray()), value.subtitleTrack)
        encoder2.endStructure(descriptor)
    }
}
