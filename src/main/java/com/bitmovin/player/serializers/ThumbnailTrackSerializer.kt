/*
 * Maps ThumbnailTrack to and from ThumbnailTrackSurrogate, filling in the optional fields when
 * decoding.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a [ThumbnailTrack] through [ThumbnailTrackSurrogate]. A decoded track without an id
 * takes its url as id.
 */
internal object ThumbnailTrackSerializer : KSerializer<ThumbnailTrack> {
    override val descriptor: SerialDescriptor = ThumbnailTrackSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ThumbnailTrack) {
        encoder.encodeSerializableValue(
            ThumbnailTrackSurrogate.serializer(),
            ThumbnailTrackSurrogate(value.url, value.id, value.isDefault),
        )
    }

    override fun deserialize(decoder: Decoder): ThumbnailTrack {
        val surrogate = decoder.decodeSerializableValue(ThumbnailTrackSurrogate.serializer())
        // A missing url throws MissingFieldException, naming "url" and this descriptor's serial
        // name, because url is the one field without a fallback.
        val url = surrogate.url ?: throw MissingFieldException(listOf("url"), descriptor.serialName)
        // For example, a surrogate with only url "t.vtt" gives ThumbnailTrack("t.vtt", "t.vtt",
        // false).
        return ThumbnailTrack(url, surrogate.id ?: url, surrogate.default ?: false)
    }
}
