/*
 * Serializes a UrlLinkFrame by copying its description, url, id and type into a UrlLinkFrameData
 * and delegating to that class's serializer, whose descriptor it also exposes; deserializing
 * throws NotImplementedError.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.id3.UrlLinkFrame
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@InternalSerializationApi
/**
 * Serializes [UrlLinkFrame]s
 */
internal object UrlLinkFrameSerializer : KSerializer<UrlLinkFrame> {
    override val descriptor: SerialDescriptor = UrlLinkFrameData.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing of UrlLinkFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: UrlLinkFrame) {
        // The positional arguments must follow UrlLinkFrameData's constructor order: description,
        // url, id, type.
        val urlLinkFrameData = UrlLinkFrameData(
            value.description,
            value.url,
            value.id,
            value.type,
        )
        encoder.encodeSerializableValue(UrlLinkFrameData.serializer(), urlLinkFrameData)
    }
}
