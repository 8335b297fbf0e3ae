/*
 * Converts SourceEvent.AudioTracksChanged to and from a two-element structure holding the old and
 * the new audio track list. Both directions build their list serializer from
 * audioTrackListSerializer. Its elements are contextual with no fallback, so encoding or decoding
 * fails unless the format's serializers module registers a contextual serializer for AudioTrack.
 * deserialize records in a bit mask which of the two lists it has read, so it can fail when either
 * is absent.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AudioTracksChangedSerializer : KSerializer<SourceEvent.AudioTracksChanged> {

    // Audio tracks have no serializer of their own and are resolved contextually
    private fun audioTrackListSerializer(): KSerializer<List<AudioTrack>> =
        ListSerializer(ContextualSerializer(AudioTrack::class, null, emptyArray()))

    /**
     * Both elements use the list serializer's descriptor, so the format sees a list of contextual
     * elements. Indexes 0 and 1 match bits 0x1 and 0x2 in deserialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioTracksChanged") {
        element("oldAudioTracks", audioTrackListSerializer().descriptor)
        element("newAudioTracks", audioTrackListSerializer().descriptor)
    }

    /**
     * Both lists start as null, and the missing-field check guarantees each is replaced before the
     * return.
     */
    override fun deserialize(decoder: Decoder): SourceEvent.AudioTracksChanged {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var oldAudioTracks: List<AudioTrack>? = null
        var newAudioTracks: List<AudioTrack>? = null
        // Bit n is set once element n has been read
        var readElements = 0
        // Sequential decoding reads both lists by index, in order, and marks both read (0x3).
        if (compositeDecoder.decodeSequentially()) {
            oldAudioTracks = compositeDecoder.decodeSerializableElement(descriptor, 0, audioTrackListSerializer(), null)
            newAudioTracks = compositeDecoder.decodeSerializableElement(descriptor, 1, audioTrackListSerializer(), null)
            readElements = 0x3
        } else {
            var reading = true
            while (reading) {
                // Otherwise elements arrive in any order until DECODE_DONE. A repeated index
                // replaces the list with the later one, and an unknown index throws
                // UnknownFieldException.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        oldAudioTracks = compositeDecoder.decodeSerializableElement(descriptor, 0, audioTrackListSerializer(), oldAudioTracks)
                        readElements = readElements or 0x1
                    }
                    1 -> {
                        newAudioTracks = compositeDecoder.decodeSerializableElement(descriptor, 1, audioTrackListSerializer(), newAudioTracks)
                        readElements = readElements or 0x2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // For example, input with only newAudioTracks leaves the mask at 0x2, so the exception
        // reports oldAudioTracks as missing. The non-null assertions below are therefore never
        // reached with a null.
        if ((readElements and 0x3) != 0x3) {
            throwMissingFieldException(readElements, 0x3, descriptor)
        }
        return SourceEvent.AudioTracksChanged(oldAudioTracks!!, newAudioTracks!!)
    }

    /**
     * Writes the old list and then the new one, both always present, in descriptor order.
     */
    override fun serialize(encoder: Encoder, value: SourceEvent.AudioTracksChanged) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, audioTrackListSerializer(), value.oldAudioTracks)
        encodeSerializableElement(descriptor, 1, audioTrackListSerializer(), value.newAudioTracks)
    }
}
