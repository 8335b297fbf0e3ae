/*
 * Converts SourceEvent.AudioQualitiesChanged to and from a two-element structure that holds the
 * old and new lists of AudioQuality. Each list goes through a list serializer whose element
 * serializer is resolved from the format's serializers module at runtime. Decoding tracks which
 * lists it has read in a bit mask and fails unless both are present. Neither element is optional,
 * so encoding always writes both.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object AudioQualitiesChangedSerializer : KSerializer<SourceEvent.AudioQualitiesChanged> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioQualitiesChanged", null, 2).also { descriptor ->
            descriptor.addElement("oldAudioQualities", false)
            descriptor.addElement("newAudioQualities", false)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioQualitiesChanged {
        decoder.beginStructure(descriptor).run {
            // Null here only means "not yet read"; a decoded list itself is non-null.
            var oldAudioQualities: List<AudioQuality>? = null
            var newAudioQualities: List<AudioQuality>? = null
            // 0x1 marks oldAudioQualities as read, and 0x2 marks newAudioQualities.
            var seenMask = 0
            // In-order formats read both lists directly. Other formats report element indices in
            // any order until DECODE_DONE, and any index other than 0 or 1 is rejected.
            if (!decodeSequentially()) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            oldAudioQualities = decodeSerializableElement(
                                descriptor, 0, ListSerializer(ContextualSerializer(AudioQuality::class)), oldAudioQualities
                            )
                            seenMask = seenMask or 0x1
                        }
                        1 -> {
                            newAudioQualities = decodeSerializableElement(
                                descriptor, 1, ListSerializer(ContextualSerializer(AudioQuality::class)), newAudioQualities
                            )
                            seenMask = seenMask or 0x2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            } else {
                oldAudioQualities = decodeSerializableElement(
                    descriptor, 0, ListSerializer(ContextualSerializer(AudioQuality::class))
                )
                newAudioQualities = decodeSerializableElement(
                    descriptor, 1, ListSerializer(ContextualSerializer(AudioQuality::class))
                )
                // Both lists were read, so both bits are set.
                seenMask = 3
            }
            endStructure(descriptor)
            // The whole mask is compared because only bits 0x1 and 0x2 can ever be set. Example:
            // input with only newAudioQualities gives 0x2, which is not 0x3, so a missing-field
            // error for oldAudioQualities is thrown.
            if (0x3 != seenMask) {
                throwMissingFieldException(
                    seenMask, 0x3, descriptor
                )
            }
            // Reaching this line means both bits were set, so both variables hold decoded lists.
            return SourceEvent.AudioQualitiesChanged(
                oldAudioQualities = oldAudioQualities!!, newAudioQualities = newAudioQualities!!
            )
        }
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioQualitiesChanged) {
        encoder.beginStructure(descriptor).run {
            // The writes follow descriptor indices 0 then 1, the order that in-order decoders read
            // back.
            encodeSerializableElement(
                descriptor, 0, ListSerializer(ContextualSerializer(AudioQuality::class)), value.oldAudioQualities
            )
            encodeSerializableElement(
                descriptor, 1, ListSerializer(ContextualSerializer(AudioQuality::class)), value.newAudioQualities
            )
            endStructure(descriptor)
        }
    }
}
