package com.bitmovin.player.serializers

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for the [Thumbnail] class.
 *
 * The thumbnail is encoded and decoded through the [ThumbnailSurrogate] class.
 */
@Serializer(forClass = Thumbnail::class)
internal object ThumbnailSerializer : KSerializer<Thumbnail> {
    /**
     * Uses the ThumbnailSurrogate descriptor, since both directions go through that surrogate.
     */
    override val descriptor: SerialDescriptor = ThumbnailSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Thumbnail {
        // Fields are copied one to one, with no validation of coordinates or times.
        val surrogate = decoder.decodeSerializableValue(ThumbnailSurrogate.serializer())
        return Thumbnail(
            surrogate.start,
            surrogate.end,
            surrogate.x,
            surrogate.y,
            surrogate.width,
            surrogate.height,
            surrogate.uri,
            surrogate.text
        )
    }

    override fun serialize(encoder: Encoder, value: Thumbnail) {
        // Values are passed by position. start and end, and x, y, width and height, must keep the
        // ThumbnailSurrogate constructor order, or they swap silently.
        encoder.encodeSerializableValue(
            ThumbnailSurrogate.serializer(),
            ThumbnailSurrogate(
                value.start,
                value.end,
                value.x,
                value.y,
                value.width,
                value.height,
                value.uri,
                value.text
            )
        )
    }
}
