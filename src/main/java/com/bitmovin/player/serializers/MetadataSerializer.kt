/*
 * Encodes a Metadata by collecting its entries into a list and wrapping them, together with
 * startTime, in a MetadataData. It reuses that class's serializer and descriptor. Decoding always
 * throws.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.Metadata
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MetadataSerializer : KSerializer<Metadata> {

    override val descriptor: SerialDescriptor =
        MetadataData.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing Metadata not implemented")
    }

    override fun serialize(encoder: Encoder, value: Metadata) {
        // Entries are read by index from 0 up to, but not including, length(), so a length of 0
        // gives an empty list. Every get in that range must return non-null.
        encoder.encodeSerializableValue(
            MetadataData.serializer(),
            MetadataData(
                entries = (0 until value.length()).map { index -> value.get(index)!! },
                startTime = value.startTime,
            ),
        )
    }
}
