/*
 * Converts a SourceEvent.AudioDownloadQualityChanged to and from a two-element structure holding
 * the old and new AudioQuality. Neither value has a fixed serializer: each is looked up through
 * ContextualSerializer in the format's serializers module at run time, so that module must provide
 * one for AudioQuality. Index 0 carries the old quality and index 1 the new one in both
 * directions, and deserialize demands that both elements appear, while each may be null.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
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
 * Serializer for `AudioDownloadQualityChanged`. Both [AudioQuality] values
 * are resolved through a contextual serializer.
 */
@OptIn(InternalSerializationApi::class)
object AudioDownloadQualityChangedSerializer : KSerializer<SourceEvent.AudioDownloadQualityChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioDownloadQualityChanged",
        null,
        2,
    ).apply {
        // The keys differ from the property names: sourceQuality holds oldAudioQuality and
        // targetQuality holds newAudioQuality, and the indices 0 and 1 used in serialize and
        // deserialize depend on this order.
        addElement("sourceQuality", false)
        addElement("targetQuality", false)
    }

    override fun serialize(
        encoder: Encoder,
        value: SourceEvent.AudioDownloadQualityChanged,
    ) {
        encoder.beginStructure(descriptor).apply {
            encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AudioQuality::class), value.oldAudioQuality)
            encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(AudioQuality::class), value.newAudioQuality)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioDownloadQualityChanged =
        decoder.beginStructure(descriptor).run {
            var oldAudioQuality: AudioQuality? = null
            var newAudioQuality: AudioQuality? = null
            var decoderStatus = 0

            // In sequential mode the format delivers both elements in declared order, so both are
            // read directly and the mask is set to 3, meaning both bits.
            if (decodeSequentially()) {
                oldAudioQuality = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AudioQuality::class), null)
                newAudioQuality = decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(AudioQuality::class), null)
                decoderStatus = 3
            } else {
                // Otherwise indices arrive in any order until DECODE_DONE; a repeated index
                // overwrites the earlier value, and an index other than 0 or 1 throws
                // UnknownFieldException.
                while (true) {
                    when (val next = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            oldAudioQuality = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AudioQuality::class), oldAudioQuality)
                            decoderStatus = decoderStatus or 1
                        }
                        1 -> {
                            newAudioQuality = decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(AudioQuality::class), newAudioQuality)
                            decoderStatus = decoderStatus or 2
                        }
                        else -> throw UnknownFieldException(next)
                    }
                }
            }
            endStructure(descriptor)

            // Example: input with only targetQuality sets decoderStatus to 2; 2 and 3 is 2, not 3,
            // so the missing-field exception is thrown for sourceQuality.
            if (3 != decoderStatus and 3) {
                throwMissingFieldException(decoderStatus, 3, descriptor)
            }
            SourceEvent.AudioDownloadQualityChanged(oldAudioQuality, newAudioQuality)
        }
}
