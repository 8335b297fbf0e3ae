/*
 * Encodes a video-quality change event as a two-element structure: the old quality under
 * sourceQuality at index 0 and the new one under targetQuality at index 1. Each goes through a
 * contextual serializer that must be registered in the serializers module in use. Deserialize
 * reads both either in fixed order or by index lookup. It records arrival in a bit mask and throws
 * if either is missing before constructing the event.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object VideoQualityChangedSerializer : KSerializer<SourceEvent.VideoQualityChanged> {

    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoQualityChanged") {
        // Both element descriptors come from contextual serializers, so they describe a contextual
        // kind rather than the concrete quality's layout.
        element("sourceQuality", ContextualSerializer(VideoQuality::class).descriptor)
        element("targetQuality", ContextualSerializer(VideoQuality::class).descriptor)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.VideoQualityChanged {
        val composite = decoder.beginStructure(descriptor)
        var sourceVideoQuality: VideoQuality? = null
        var targetVideoQuality: VideoQuality? = null
        // Bit mask of the elements that were decoded
        var seen = 0
        // Fixed-order decoders supply both elements by position, so the mask is set to 3 without
        // any per-element tracking.
        if (composite.decodeSequentially()) {
            sourceVideoQuality = composite.decodeSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class))
            targetVideoQuality = composite.decodeSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class))
            seen = 3
        } else {
            loop@ while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        sourceVideoQuality = composite.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(VideoQuality::class),
                            sourceVideoQuality,
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        // The earlier target quality is passed in, so a repeated targetQuality key
                        // is decoded with the previous value available.
                        targetVideoQuality = composite.decodeSerializableElement(
                            descriptor,
                            1,
                            ContextualSerializer(VideoQuality::class),
                            targetVideoQuality,
                        )
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: input with only sourceQuality gives seen 1; 1 and 3 is 1, not 3, so
        // targetQuality is reported missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Both non-null assertions rely on the mask check above, which ensures that each quality
        // was decoded.
        return SourceEvent.VideoQualityChanged(sourceVideoQuality!!, targetVideoQuality!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.VideoQualityChanged) {
        encoder
            .beginStructure(descriptor)
            .also {
                // The old and new qualities map to sourceQuality and targetQuality, matching the
                // constructor argument order used in deserialize.
                it.encodeSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class), value.oldVideoQuality)
                it.encodeSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class), value.newVideoQuality)
            }
            .endStructure(descriptor)
    }
}
