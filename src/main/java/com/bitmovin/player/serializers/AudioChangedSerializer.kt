/*
 * Converts a SourceEvent.AudioChanged to and from a two-element structure holding the previous and
 * the new audio track. The event's oldAudioTrack is written as element 0, sourceAudio, and
 * newAudioTrack as element 1, targetAudio. Deserialize reads them back in that order and passes
 * them to the constructor, so the descriptor indices, the encode calls and the constructor
 * argument order must stay aligned. Each track goes through a contextual serializer for
 * AudioTrack, so the serializers module in use must supply one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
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

object AudioChangedSerializer : KSerializer<SourceEvent.AudioChanged> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioChanged",
        null,
        2
    ).apply {
        // Both elements are marked non-optional, so decoding requires each to be present, even
        // though its value may be null.
        addElement("sourceAudio", false)
        addElement("targetAudio", false)
    }

    /**
     * Both elements are always written, null tracks included, because neither is optional and no
     * default check is made.
     */
    override fun serialize(encoder: Encoder, value: SourceEvent.AudioChanged) = encoder.encodeStructure(descriptor) {
        encodeNullableSerializableElement(
            descriptor,
            0,
            ContextualSerializer(AudioTrack::class),
            value.oldAudioTrack
        )
        encodeNullableSerializableElement(
            descriptor,
            1,
            ContextualSerializer(AudioTrack::class),
            value.newAudioTrack
        )
    }

    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        var sourceAudio: AudioTrack? = null
        var targetAudio: AudioTrack? = null
        // bit mask of the elements that were read
        var seen = 0

        // Sequential decoding reads both elements in order and sets the mask to 3, binary 11,
        // meaning elements 0 and 1 were both seen.
        if (decodeSequentially()) {
            sourceAudio =
                decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AudioTrack::class), null)
            targetAudio =
                decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(AudioTrack::class), null)
            seen = 3
        } else {
            // Keyed decoding takes the elements in any order, and each branch sets its own bit: 1
            // for sourceAudio and 2 for targetAudio.
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        sourceAudio =
                            decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AudioTrack::class), sourceAudio)
                        seen = seen or 1
                    }
                    1 -> {
                        targetAudio =
                            decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(AudioTrack::class), targetAudio)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // both elements are required
        if ((seen and 3) != 3) {
            // For example, input holding only sourceAudio leaves seen at 1. Since 1 and 3 gives 1,
            // not 3, the exception is thrown with the missing fields worked out from the mask and
            // the descriptor.
            throwMissingFieldException(seen, 3, descriptor)
        }

        // sourceAudio goes in as the first constructor argument and targetAudio as the second,
        // matching the element order that serialize used.
        return@decodeStructure SourceEvent.AudioChanged(sourceAudio, targetAudio)
    }
}
