/*
 * Encodes an AudioTrack by copying six of its properties into an AudioTrackData and delegating to
 * that class's serializer. It reuses that serializer's descriptor so the declared shape matches
 * the output. Decoding is not supported and always throws.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AudioTrackSerializer : KSerializer<AudioTrack> {

    override val descriptor: SerialDescriptor = AudioTrackData.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing AudioTrack is not implemented")
    }

    override fun serialize(encoder: Encoder, value: AudioTrack) {
        encoder.encodeSerializableValue(
            AudioTrackData.serializer(),
            AudioTrackData(
                url = value.url,
                label = value.label,
                id = value.id,
                isDefault = value.isDefault,
                language = value.language,
                roles = value.roles,
            ),
        )
    }
}
