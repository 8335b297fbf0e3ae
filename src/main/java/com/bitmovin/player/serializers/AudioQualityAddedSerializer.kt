/*
 * Converts SourceEvent.AudioQualityAdded to and from kotlinx.serialization formats, using one
 * required element that holds an AudioQuality. The AudioQuality itself is handled by whatever
 * contextual serializer the format's module registers for that class. Decoding tracks the element
 * in a bit mask and fails when it is absent, so a decoded event never holds a missing quality.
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
internal object AudioQualityAddedSerializer : KSerializer<SourceEvent.AudioQualityAdded> {
    /**
     * There is a single element, "audioQuality", at index 0, and it is marked not optional; the
     * index used in both methods must stay 0.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioQualityAdded", null, 1).apply {
        addElement("audioQuality", false)
    }

    /**
     * Reads the one element, by position or by index lookup, and then checks that it was present
     * before building the event.
     */
    override fun deserialize(decoder: Decoder): SourceEvent.AudioQualityAdded {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)

        val result: AudioQuality
        // One bit per element index that has been read
        var seenMask: Int = 0
        var audioQuality: AudioQuality? = null

        // In sequential mode the format promises the element is there, so it is read directly and
        // its bit is set.
        if (compositeDecoder.decodeSequentially()) {
            audioQuality = compositeDecoder.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioQuality::class)
            )
            seenMask = seenMask or 0x00000001
        } else {
            var reading = true
            while (reading) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        // Passing the current value as previousValue means a duplicate key is
                        // decoded on top of the first result.
                        audioQuality = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(AudioQuality::class),
                            audioQuality
                        )
                        seenMask = seenMask or 0x00000001
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // With the required mask 1, an input that lacks "audioQuality" (seenMask 0) throws a
        // missing-field exception naming that element instead of returning a null quality.
        if (seenMask and 0x00000001 == 0) throwMissingFieldException(seenMask, 1, descriptor)
        // The cast is reached only once bit 0 is set, which means the element was decoded.
        result = audioQuality as AudioQuality
        return SourceEvent.AudioQualityAdded(result)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioQualityAdded) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)

        // The element is written unconditionally because it has no default value.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(AudioQuality::class),
            value.audioQuality
        )
        compositeEncoder.endStructure(descriptor)
    }
}
