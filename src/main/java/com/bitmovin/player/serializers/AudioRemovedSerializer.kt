/*
 * Converts SourceEvent.AudioRemoved to and from a kotlinx.serialization structure with two
 * required elements: the audio track under the name "track" and a double "time". deserialize reads
 * the elements either in declaration order or by index, records each one in a bit mask and fails
 * if either is missing; serialize always writes both. The track uses ContextualSerializer with no
 * fallback, so a serializer for AudioTrack has to be registered in the format's serializers
 * module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
/** @exclude */
internal object AudioRemovedSerializer : KSerializer<SourceEvent.AudioRemoved> {
    /** @exclude */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.SourceEvent.AudioRemoved",
            null,
            2,
        ).apply {
            // The serialized name is "track" even though the event property is audioTrack, and
            // input must use the descriptor name.
            addElement("track", false)
            addElement("time", false)
        }

    /** @exclude */
    override fun deserialize(decoder: Decoder): SourceEvent.AudioRemoved {
        // Bit 0x1 marks the track as read and bit 0x2 the time; the initial 0.0 is only a
        // placeholder, because a missing time fails the check below.
        var bitMask0 = 0
        var audioTrack: AudioTrack? = null
        var time = 0.0
        val compositeDecoder = decoder.beginStructure(descriptor)
        // In sequential mode, both elements are read in declaration order and counted as present
        // by setting bitMask0 to 3.
        if (compositeDecoder.decodeSequentially()) {
            bitMask0 = 3
            audioTrack = compositeDecoder.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioTrack::class),
                null,
            )
            time = compositeDecoder.decodeDoubleElement(descriptor, 1)
        } else {
            loop@ while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                // For unordered input, any index other than 0 or 1 raises UnknownFieldException.
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        audioTrack = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(AudioTrack::class),
                            audioTrack,
                        )
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        time = compositeDecoder.decodeDoubleElement(descriptor, 1)
                        bitMask0 = bitMask0 or 0x2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Both bits are required. Example: input with only time gives bitMask0 = 2, and 2 and 3 =
        // 2, not 3, so the missing-field exception names track.
        if (3 != (bitMask0 and 3)) {
            throwMissingFieldException(bitMask0, 3, descriptor)
        }
        // The cast is reached only when bit 0x1 is set, which means the track element was decoded.
        return SourceEvent.AudioRemoved(audioTrack as AudioTrack, time)
    }

    /** @exclude */
    override fun serialize(encoder: Encoder, value: SourceEvent.AudioRemoved) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(AudioTrack::class),
            value.audioTrack,
        )
        // time is written unconditionally because the descriptor marks it non-optional.
        compositeEncoder.encodeDoubleElement(descriptor, 1, value.time)
        compositeEncoder.endStructure(descriptor)
    }
}
