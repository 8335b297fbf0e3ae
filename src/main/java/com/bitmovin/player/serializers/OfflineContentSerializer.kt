/*
 * Maps OfflineContent to and from an OfflineContentSurrogate holding its sourceConfig, rootFolder
 * and contentID. The surrogate's descriptor and serializer define the wire shape.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.offline.OfflineContent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OfflineContentSerializer : KSerializer<OfflineContent> {
    override val descriptor: SerialDescriptor = OfflineContentSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): OfflineContent {
        val surrogate = decoder.decodeSerializableValue(OfflineContentSurrogate.serializer())

        // Rebuilding goes through OfflineContent.create with the three surrogate fields in the
        // same order serialize copies them out, so a round trip carries exactly these three
        // values.
        return OfflineContent.create(
            surrogate.sourceConfig,
            surrogate.rootFolder,
            surrogate.contentID
        )
    }

    override fun serialize(encoder: Encoder, value: OfflineContent) {
        val surrogate = OfflineContentSurrogate(
            value.sourceConfig,
            value.rootFolder,
            value.contentID
        )
        encoder.encodeSerializableValue(OfflineContentSurrogate.serializer(), surrogate)
    }
}
