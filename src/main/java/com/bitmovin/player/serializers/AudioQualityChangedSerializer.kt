/*
 * Writes an AudioQualityChanged event as a structure of its old and new audio quality. The
 * file-level annotation and the explicit ContextualSerializer both make AudioQuality resolve
 * through the format's serializers module at runtime.
 */
@file:UseContextualSerialization(AudioQuality::class)

package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UseContextualSerialization
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = SourceEvent.AudioQualityChanged::class)
internal object AudioQualityChangedSerializer : KSerializer<SourceEvent.AudioQualityChanged> {
    override fun serialize(encoder: Encoder, value: SourceEvent.AudioQualityChanged) {
        encoder.encodeStructure(descriptor) {
            // Both qualities may be null, and indexes 0 and 1 must follow the property order of
            // the generated descriptor.
            encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AudioQuality::class), value.oldAudioQuality)
            encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(AudioQuality::class), value.newAudioQuality)
        }
    }
}
