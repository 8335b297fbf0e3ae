/*
 * Encodes the VideoQualityAdded event as a one-element structure and decodes it back, tracking the
 * decoded element in a bitmask. The VideoQuality element is looked up at runtime in the format's
 * serializers module, so a serializer for it must be registered there, or both directions throw.
 * The descriptor is declared after deserialize, but as an object property it is initialized before
 * any method runs.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for the SourceEvent.VideoQualityAdded event. The [VideoQuality] is serialized
 * through a contextual serializer.
 */
@OptIn(InternalSerializationApi::class)
internal object VideoQualityAddedSerializer : KSerializer<SourceEvent.VideoQualityAdded> {
    override fun deserialize(decoder: Decoder): SourceEvent.VideoQualityAdded {
        // This stays null until element 0 is read; the seen check below ensures the later !! runs
        // only after a successful decode.
        var videoQuality: VideoQuality? = null
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                videoQuality = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(VideoQuality::class),
                    null
                )
                seen = 1
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            // The earlier value is passed as the previous value, so formats that
                            // merge repeated elements can build on it.
                            videoQuality = decodeSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(VideoQuality::class),
                                videoQuality
                            )
                            seen = seen or 1
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Example: an empty structure leaves seen at 0, and 0 and 1 is 0, so the missing-field
        // error for videoQuality is raised before the !! is reached.
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return SourceEvent.VideoQualityAdded(videoQuality!!)
    }

    /**
     * Declares one required element at index 0, named videoQuality. Both serialize and deserialize
     * address it by that index.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        SourceEvent.VideoQualityAdded::class.java.canonicalName,
        null,
        1
    ).apply {
        addElement("videoQuality", false)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.VideoQualityAdded) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(VideoQuality::class),
                value.videoQuality
            )
        }
    }
}
