/*
 * Serializes DateRangeMetadata by copying its fields into a DateRangeMetadataSurrogate and handing
 * that to the surrogate's generated serializer. The output shape is therefore defined entirely by
 * the surrogate, and deserialization is not supported.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import kotlin.NotImplementedError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DateRangeMetadataSerializer : KSerializer<DateRangeMetadata> {

    /**
     * Reusing the surrogate's descriptor keeps the declared schema identical to what serialize
     * writes.
     */
    override val descriptor: SerialDescriptor = DateRangeMetadataSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DateRangeMetadata not implemented")
    }

    override fun serialize(encoder: Encoder, value: DateRangeMetadata) {
        // Each field is copied one to one, so a field added to DateRangeMetadata is not emitted
        // until it is added both to the surrogate and here.
        val dateRangeMetadataSurrogate = DateRangeMetadataSurrogate(
            id = value.id,
            classLabel = value.classLabel,
            startDate = value.startDate,
            duration = value.duration,
            plannedDuration = value.plannedDuration,
            endOnNext = value.endOnNext,
            clientAttributes = value.clientAttributes,
            type = value.type
        )
        encoder.encodeSerializableValue(DateRangeMetadataSurrogate.serializer(), dateRangeMetadataSurrogate)
    }
}
