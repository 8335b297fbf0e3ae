/*
 * Converts the audio quality change event to and from a two-element structure. The serial names
 * sourceQuality and targetQuality map to the event's oldAudioQuality and newAudioQuality.
 * Deserialize reads the elements either in order or by index, records each one in a bit mask, and
 * rejects input that lacks either of them. Serialize always writes both, including nulls. Each
 * quality goes through a contextual serializer, so the format's serializers module must supply one
 * for AudioQuality.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Serializer(forClass = PlayerEvent.AudioPlaybackQualityChanged::class)
internal object AudioPlaybackQualityChangedSerializer : KSerializer<PlayerEvent.AudioPlaybackQualityChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AudioPlaybackQualityChanged",
        null,
        2
    ).apply {
        // Both elements are marked non-optional, so the input must carry each key even when its
        // value is null.
        addElement("sourceQuality", false)
        addElement("targetQuality", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AudioPlaybackQualityChanged {
        var oldAudioQuality: AudioQuality? = null
        var newAudioQuality: AudioQuality? = null
        // Bit mask of the elements that were read
        var seen = 0
        decoder.decodeStructure(descriptor) {
            // In sequential mode the elements arrive in descriptor order without indices, so both
            // are read directly and the mask is set to both bits at once.
            if (decodeSequentially()) {
                oldAudioQuality = decodeNullableSerializableElement(
                    descriptor, 0, ContextualSerializer(AudioQuality::class, null, emptyArray()), null
                )
                newAudioQuality = decodeNullableSerializableElement(
                    descriptor, 1, ContextualSerializer(AudioQuality::class, null, emptyArray()), null
                )
                seen = 3
            } else {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            oldAudioQuality = decodeNullableSerializableElement(
                                descriptor, 0, ContextualSerializer(AudioQuality::class, null, emptyArray()), oldAudioQuality
                            )
                            seen = seen or 1
                        }
                        1 -> {
                            newAudioQuality = decodeNullableSerializableElement(
                                descriptor, 1, ContextualSerializer(AudioQuality::class, null, emptyArray()), newAudioQuality
                            )
                            seen = seen or 2
                        }
                        // Any index other than 0, 1 or DECODE_DONE ends decoding with
                        // UnknownFieldException.
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Bit 1 marks sourceQuality and bit 2 marks targetQuality. For example, input with only
        // sourceQuality leaves seen at 1, and 1 and 3 is 1, not 3, so the missing-field error is
        // thrown.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return PlayerEvent.AudioPlaybackQualityChanged(
            oldAudioQuality = oldAudioQuality,
            newAudioQuality = newAudioQuality
        )
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AudioPlaybackQualityChanged) {
        encoder.encodeStructure(descriptor) {
            // A null quality is written as an explicit null element rather than skipped, which
            // keeps the output in line with the non-optional descriptor.
            encodeNullableSerializableElement(
                descriptor, 0, ContextualSerializer(AudioQuality::class, null, emptyArray()), value.oldAudioQuality
            )
            encodeNullableSerializableElement(
                descriptor, 1, ContextualSerializer(AudioQuality::class, null, emptyArray()), value.newAudioQuality
            )
        }
    }
}
