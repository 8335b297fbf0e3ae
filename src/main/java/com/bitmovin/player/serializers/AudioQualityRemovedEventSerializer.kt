/*
 * Encodes and decodes an AudioQualityRemoved event as a structure with one required element
 * holding its audio quality, whose serializer is looked up contextually in the format's
 * serializers module at runtime. Decoding supports both sequential and index-driven decoders and
 * tracks which elements arrived in a bitmask, so a missing quality is reported before the event is
 * built.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioQualityRemovedEventSerializer: KSerializer<SourceEvent.AudioQualityRemoved> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioQualityRemoved",
        null,
        1
    ).apply {
        // The element name comes from the property name, so renaming audioQuality changes the
        // encoded field name; the false flag marks the element as required rather than optional.
        addElement(SourceEvent.AudioQualityRemoved::audioQuality.name, false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioQualityRemoved {
        val dec = decoder.beginStructure(descriptor)
        var audioQuality: AudioQuality? = null
        // Bit 0 is set once audioQuality has been decoded; the missing-field check after
        // endStructure relies on it.
        var seen: Int = 0
        if (dec.decodeSequentially()) {
            // Sequential decoding reads every element in order without indices
            audioQuality = dec.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                null
            )
            seen = 0b1
        } else {
            mainLoop@ while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@mainLoop
                    0 -> {
                        // If index 0 arrives more than once, the value read so far is passed in as
                        // the previous value; any index other than 0 or DECODE_DONE throws
                        // UnknownFieldException.
                        audioQuality = dec.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(AudioQuality::class, null, emptyArray()),
                            audioQuality
                        )
                        seen = seen or 0b1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // Runs after endStructure; with seen = 0 the quality never appeared, so this throws a
        // missing-field error instead of letting the cast below fail on null.
        if (seen and 0b1 == 0) throwMissingFieldException(seen, 0b1, descriptor)
        return SourceEvent.AudioQualityRemoved(audioQuality as AudioQuality)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioQualityRemoved) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(AudioQuality::class, null, emptyArray()),
            value.audioQuality
        )
        composite.endStructure(descriptor)
    }
}
