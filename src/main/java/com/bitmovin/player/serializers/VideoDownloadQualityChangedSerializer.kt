/*
 * Converts SourceEvent.VideoDownloadQualityChanged to and from a two-element structure, with
 * sourceQuality at index 0 and targetQuality at index 1, each resolved through the format's
 * contextual VideoQuality serializer. Both values may be null, but both keys must be present.
 * Decoding marks each index in a bit mask and throws MissingFieldException naming any absent key.
 * Encoding writes the event's oldVideoQuality into sourceQuality and newVideoQuality into
 * targetQuality, and decoding passes them back to the constructor in that same order.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object VideoDownloadQualityChangedSerializer : KSerializer<SourceEvent.VideoDownloadQualityChanged> {
    override val descriptor = buildClassSerialDescriptor(SourceEvent::class.java.name + ".VideoDownloadQualityChanged") {
        // Element order fixes the indices used on both sides, so swapping these lines would swap
        // the old and new quality.
        element("sourceQuality", ContextualSerializer(VideoQuality::class, null, emptyArray()).descriptor)
        element("targetQuality", ContextualSerializer(VideoQuality::class, null, emptyArray()).descriptor)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.VideoDownloadQualityChanged {
        var sourceQuality: VideoQuality? = null
        var targetQuality: VideoQuality? = null
        // Bit i is set once element i has been decoded
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // Nullable decoding accepts an explicit null, which still counts as the field
                // being present.
                sourceQuality = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, emptyArray()), null)
                targetQuality = decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class, null, emptyArray()), null)
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // Passing the current value as the previous one lets a repeated key
                            // merge with the earlier read.
                            sourceQuality = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, emptyArray()), sourceQuality)
                            seen = seen or 1
                        }
                        1 -> {
                            targetQuality = decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class, null, emptyArray()), targetQuality)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        if ((seen and 3) != 3) {
            // Example: input with only targetQuality leaves seen at 2, so bit 0 is clear and the
            // list is ["sourceQuality"].
            val missing = (0 until 2).filter { (seen and (1 shl it)) == 0 }.map { descriptor.getElementName(it) }
            throw MissingFieldException(missing, descriptor.serialName)
        }

        // No assertions are needed here because the constructor takes the qualities as decoded,
        // null included.
        return SourceEvent.VideoDownloadQualityChanged(
            sourceQuality,
            targetQuality
        )
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.VideoDownloadQualityChanged) {
        encoder.encodeStructure(descriptor) {
            // Nullable encoding is used because either quality on the event may be null.
            encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, emptyArray()), value.oldVideoQuality)
            encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class, null, emptyArray()), value.newVideoQuality)
        }
    }
}
