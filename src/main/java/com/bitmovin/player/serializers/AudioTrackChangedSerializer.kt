/*
 * Converts a SourceEvent.AudioTrackChanged to and from a two-element structure whose wire names,
 * "sourceAudio" and "targetAudio", carry the event's oldAudioTrack and newAudioTrack. Both tracks
 * go through a ContextualSerializer, so the AudioTrack serializer is looked up at runtime in the
 * serializers module of the active encoder or decoder. If no serializer is registered there, it
 * fails with SerializationException. deserialize tracks decoded elements in a two-bit mask and
 * requires both keys to be present, while serialize always writes both, nulls included.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress(
    "KotlinConstantConditions",
    "SyntheticAccessor",
    "UnusedImport",
    "DEPRECATION",
    "DEPRECATION_ERROR",
    "JVM_DEFAULT",
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
)
@OptIn(InternalSerializationApi::class)
internal object AudioTrackChangedSerializer : KSerializer<SourceEvent.AudioTrackChanged> {
    override val descriptor: SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.SourceEvent.AudioTrackChanged",
            null,
            2
        ).apply {
            // Both elements are non-optional even though their values may be null. The key must
            // appear, but an explicit null satisfies the requirement.
            addElement("sourceAudio", false)
            addElement("targetAudio", false)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioTrackChanged {
        val descriptor = descriptor
        var oldAudioTrack: AudioTrack? = null
        var newAudioTrack: AudioTrack? = null
        // Bit mask of the elements that have been decoded
        var bits0: Int = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        if (compositeDecoder.decodeSequentially()) {
            // No fallback serializer and no type arguments are given, so decoding depends entirely
            // on the module's contextual entry for AudioTrack.
            oldAudioTrack = compositeDecoder.decodeNullableSerializableElement(
                descriptor,
                0,
                kotlinx.serialization.ContextualSerializer(
                    AudioTrack::class,
                    null,
                    arrayOf()
                ),
                null
            )
            newAudioTrack = compositeDecoder.decodeNullableSerializableElement(
                descriptor,
                1,
                kotlinx.serialization.ContextualSerializer(
                    AudioTrack::class,
                    null,
                    arrayOf()
                ),
                null
            )
            // 3 sets bit 0 (sourceAudio) and bit 1 (targetAudio) together, because sequential
            // input always supplies both.
            bits0 = 3
        } else {
            loop@ while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // Passing the current value as the previous one lets a repeated key be
                        // decoded again over it. The bit only records that the key was seen.
                        oldAudioTrack = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            kotlinx.serialization.ContextualSerializer(
                                AudioTrack::class, null, arrayOf()
                            ),
                            oldAudioTrack
                        )
                        bits0 = bits0 or 1
                    }
                    1 -> {
                        newAudioTrack = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            kotlinx.serialization.ContextualSerializer(
                                AudioTrack::class, null, arrayOf()
                            ),
                            newAudioTrack
                        )
                        bits0 = bits0 or 2
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Example: input with only "sourceAudio" leaves bits0 = 1. Since 1 and 3 is 1, not 3,
        // MissingFieldException reports "targetAudio" as missing.
        if ((bits0 and 3) != 3) throwMissingFieldException(bits0, 3, descriptor)
        return SourceEvent.AudioTrackChanged(
            oldAudioTrack = oldAudioTrack,
            newAudioTrack = newAudioTrack
        )
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioTrackChanged) {
        val descriptor = descriptor
        encoder.beginStructure(descriptor).apply {
            // Null tracks are written out rather than skipped, which keeps the output acceptable
            // to the both-keys check in deserialize.
            encodeNullableSerializableElement(
                descriptor,
                0,
                kotlinx.serialization.ContextualSerializer(
                    AudioTrack::class, null, arrayOf()
                ),
                value.oldAudioTrack
            )
            encodeNullableSerializableElement(
                descriptor,
                1,
                kotlinx.serialization.ContextualSerializer(
                    AudioTrack::class, null, arrayOf()
                ),
                value.newAudioTrack
            )
            endStructure(descriptor)
        }
    }
}
