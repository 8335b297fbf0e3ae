/*
 * Converts a video playback quality change event to and from a structure with two elements, index
 * 0 holding the old quality and index 1 the new. Each quality is written and read through a
 * contextual serializer, so a VideoQuality serializer must be registered in the format's
 * serializers module. Deserialize accepts sequential and index-driven decoders and tracks the
 * elements it reads in a bit mask. Decoding fails unless both elements appeared, even if one of
 * them was null.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object VideoPlaybackQualityChangedSerializer : KSerializer<PlayerEvent.VideoPlaybackQualityChanged> {
    /**
     * Element positions here must agree with the indices 0 and 1 used in both methods. Marking
     * both non-optional means a missing key is an error rather than a default.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.VideoPlaybackQualityChanged", null, 2).apply {
        addElement("sourceQuality", false)
        addElement("targetQuality", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.VideoPlaybackQualityChanged {
        var sourceQuality: VideoQuality? = null
        var targetQuality: VideoQuality? = null
        // bit mask of the element indices that were decoded
        var seen = 0
        decoder.decodeStructure(descriptor) {
            // Decoders that promise declaration order skip index lookup: both elements are read in
            // turn and seen becomes 3 (bits 0 and 1 set).
            if (decodeSequentially()) {
                sourceQuality = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class), null)
                targetQuality = decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class), null)
                seen = 3
            } else {
                // Keyed formats may give elements in any order, so indices are read until
                // DECODE_DONE, and an unknown index ends decoding with an exception.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // sourceQuality is passed as previousValue so a repeated key is handed
                            // its earlier result; OR-ing in 1 records index 0.
                            sourceQuality = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class), sourceQuality)
                            seen = seen or 1
                        }
                        1 -> {
                            targetQuality = decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class), targetQuality)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Presence is checked, not non-nullness. Example: only targetQuality present gives seen =
        // 2, and 2 and 3 = 2 ≠ 3, so the error names sourceQuality.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Positional order matters: the index 0 value, which serialize takes from oldVideoQuality,
        // is passed as the first argument.
        return PlayerEvent.VideoPlaybackQualityChanged(sourceQuality, targetQuality)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.VideoPlaybackQualityChanged) = encoder.encodeStructure(descriptor) {
        // A null quality becomes an explicit null element, so the key is still present and
        // decoding passes the presence check.
        encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class), value.oldVideoQuality)
        encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class), value.newVideoQuality)
    }
}
