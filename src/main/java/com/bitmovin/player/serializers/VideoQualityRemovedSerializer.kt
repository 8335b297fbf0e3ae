/*
 * Serializes the VideoQualityRemoved event, whose one required element, videoQuality, is encoded
 * and decoded through a ContextualSerializer. The concrete VideoQuality serializer therefore comes
 * from the serializers module of the format in use. Decoding follows the sequential or indexed
 * pattern with a bit mask for element 0. If the element is absent, a missing-field error is raised
 * after endStructure. The decoded value is then cast into the event.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent.VideoQualityRemoved
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object VideoQualityRemovedSerializer : KSerializer<VideoQualityRemoved> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.VideoQualityRemoved",
        null,
        1
    ).apply {
        addElement("videoQuality", false)
    }

    override fun deserialize(decoder: Decoder): VideoQualityRemoved {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var videoQuality: VideoQuality?
        var bitMask: Int

        if (composite.decodeSequentially()) {
            // With a null fallback and no type arguments, decoding fails unless a contextual
            // serializer for VideoQuality is registered.
            videoQuality = composite.decodeSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, emptyArray()), null)
            bitMask = 1
        } else {
            // The null start gives the variable a definite value; it stays null only if index 0
            // never arrives, which the bit mask check catches.
            videoQuality = null
            var read = true
            bitMask = 0

            while (read) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> read = false
                    0 -> {
                        videoQuality = composite.decodeSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, emptyArray()), videoQuality)
                        // Setting bit 0 here lets the check after endStructure tell a decoded
                        // quality from an absent one.
                        bitMask = bitMask or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        composite.endStructure(descriptor)
        if (1 != (bitMask and 1)) {
            throwMissingFieldException(bitMask, 1, descriptor)
        }
        // The cast is reached only after the bit mask check confirms element 0 was decoded.
        return VideoQualityRemoved(videoQuality as VideoQuality)
    }

    override fun serialize(encoder: Encoder, value: VideoQualityRemoved) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        // The same contextual lookup is used here, so encoding and decoding resolve the same
        // VideoQuality serializer.
        composite.encodeSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, emptyArray()), value.videoQuality)
        composite.endStructure(descriptor)
    }
}
