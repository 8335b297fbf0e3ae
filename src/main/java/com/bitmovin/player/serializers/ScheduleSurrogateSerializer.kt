/*
 * Writes a ScheduleSurrogate as a structure whose elements are the schedule's ad items, keyed by
 * their position and each encoded with AdItemSerializer. Decoding is not supported.
 */
package com.bitmovin.player.serializers

import kotlin.NotImplementedError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

internal object ScheduleSurrogateSerializer : KSerializer<ScheduleSurrogate> {
    /**
     * This shared descriptor has no elements, and the real element list exists only inside
     * serialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "ScheduleSurrogateDescriptor"
    ) {}

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing ScheduleSurrogate not implemented")
    }

    override fun serialize(encoder: Encoder, value: ScheduleSurrogate) {
        // The element count depends on the schedule, so the descriptor is built per value
        val descriptor =
            buildClassSerialDescriptor(
                "ScheduleSurrogateDescriptor"
            ) {
                // A schedule of three items declares elements named "0", "1" and "2", and an empty
                // schedule yields an empty structure.
                value.schedule.forEachIndexed { index, _ ->
                    element(index.toString(), AdItemSerializer.descriptor)
                }
            }
        encoder.encodeStructure(descriptor) {
            // The same index serves as both element name and position, which keeps names and
            // values aligned.
            value.schedule.forEachIndexed { index, item ->
                encodeSerializableElement(descriptor, index, AdItemSerializer, item)
            }
        }
    }
}
