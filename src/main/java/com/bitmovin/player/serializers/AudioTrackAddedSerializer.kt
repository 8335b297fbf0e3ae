/*
 * Converts SourceEvent.AudioTrackAdded to and from a structure with a single required element,
 * "track", which holds the event's audio track. The track is written and read only through a
 * ContextualSerializer with no fallback. The format's serializers module must therefore supply a
 * serializer for AudioTrack, or encoding and decoding fail. Deserialization records the element's
 * arrival in a one-bit mask and throws when it is absent.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AudioTrackAddedSerializer : KSerializer<SourceEvent.AudioTrackAdded> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioTrackAdded") {
            // The serial name "track" differs from the property name audioTrack, so formats that
            // match elements by name expect "track" in the input.
            element("track", ContextualSerializer(AudioTrack::class).descriptor)
        }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioTrackAdded) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioTrack::class),
                value.audioTrack,
            )
        }
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioTrackAdded {
        var audioTrack: AudioTrack? = null
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // Sequential decoding guarantees that the single element is present, so the mask
                // is set directly to 1.
                audioTrack = decodeSerializableElement(descriptor, 0, ContextualSerializer(AudioTrack::class))
                seen = 1
            } else {
                // In the general case the loop runs until DECODE_DONE, and any index other than 0
                // is rejected as unknown.
                while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        0 -> {
                            audioTrack = decodeSerializableElement(
                                descriptor,
                                i,
                                ContextualSerializer(AudioTrack::class),
                                audioTrack,
                            )
                            seen = seen or 1
                        }

                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw SerializationException("Unknown index $i")
                    }
                }
            }
        }

        // If "track" never arrived, seen stays 0 and the exception names track as missing. Passing
        // this check is what keeps the !! below from failing.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        return SourceEvent.AudioTrackAdded(
            audioTrack = audioTrack!!,
        )
    }
}
