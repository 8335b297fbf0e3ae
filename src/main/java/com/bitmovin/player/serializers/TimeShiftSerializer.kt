/*
 * Writes a PlayerEvent.TimeShift as a two-element structure, with position at index 0 and target
 * at index 1, both as doubles.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = PlayerEvent.TimeShift::class)
internal object TimeShiftSerializer : KSerializer<PlayerEvent.TimeShift> {
    override fun serialize(encoder: Encoder, value: PlayerEvent.TimeShift) {
        encoder.encodeStructure(descriptor) {
            // Both values are written on every call, with no check against defaults.
            encodeDoubleElement(descriptor, 0, value.position)
            encodeDoubleElement(descriptor, 1, value.target)
        }
    }
}
