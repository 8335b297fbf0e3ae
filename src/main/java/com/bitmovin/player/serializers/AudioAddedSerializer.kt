/*
 * Writes the AudioAdded source event as a structure with two elements: the audio track, resolved
 * through a contextual serializer, and the time as a Double. Both elements are required. Decoding
 * records which ones arrived in a bit mask and throws the library's missing-field exception if
 * either is absent, so the event is never built without a track.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/** custom serializer for [SourceEvent.AudioAdded] because it contains contextual [AudioTrack] objects */
internal object AudioAddedSerializer : KSerializer<SourceEvent.AudioAdded> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioAdded") {
            element("track", ContextualSerializer(AudioTrack::class).descriptor, isOptional = false)
            element<Double>("time", isOptional = false)
        }

    /**
     * This contextual serializer has no fallback, so handling a track needs an AudioTrack
     * serializer registered in the format's serializers module.
     */
    private val trackSerializer = ContextualSerializer(AudioTrack::class)

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): SourceEvent.AudioAdded {
        return decoder.decodeStructure(descriptor) {
            var audioTrack: AudioTrack? = null
            // 0.0 is only a placeholder, because the mask check rejects any input that has no
            // time.
            var time = 0.0
            // bit mask of the elements that were read
            var seen = 0

            if (decodeSequentially()) {
                audioTrack = decodeSerializableElement(descriptor, 0, trackSerializer)
                time = decodeDoubleElement(descriptor, 1)
                // Sequential decoding reads both elements in descriptor order, so both bits are
                // set: 1 for the track and 2 for the time, giving 3.
                seen = 3
            } else {
                while (true) {
                    val i = decodeElementIndex(descriptor)
                    when (i) {
                        0 -> {
                            audioTrack = decodeSerializableElement(descriptor, 0, trackSerializer, audioTrack)
                            seen = seen or 1
                        }
                        1 -> {
                            time = decodeDoubleElement(descriptor, 1)
                            seen = seen or 2
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            // Example: input with only a time gives seen = 2, and 2 and 3 is 2, not 3, so the
            // exception reports the track as missing.
            if ((seen and 3) != 3) {
                throwMissingFieldException(seen, 3, descriptor)
            }

            // The assertion holds because bit 1 is set only after the track has been decoded.
            return@decodeStructure SourceEvent.AudioAdded(audioTrack!!, time)
        }
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioAdded) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, trackSerializer, value.audioTrack)
            encodeDoubleElement(descriptor, 1, value.time)
        }
    }
}
