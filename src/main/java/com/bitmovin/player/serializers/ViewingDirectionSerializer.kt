/*
 * Converts ViewingDirection values by copying pitch, roll and yaw into a serializable surrogate
 * and handing it to the surrogate's serializer. Decoding reads a surrogate and copies the same
 * three values into a new ViewingDirection.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.vr.orientation.ViewingDirection
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** custom serializer for [ViewingDirection] to serialize to the surrogate class first */
internal object ViewingDirectionSerializer : KSerializer<ViewingDirection> {

    /**
     * Reusing the surrogate's descriptor means the shape this serializer declares matches what
     * encoding and decoding actually write.
     */
    override val descriptor: SerialDescriptor = ViewingDirectionSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): ViewingDirection {
        val surrogate = decoder.decodeSerializableValue(ViewingDirectionSurrogate.serializer())
        return ViewingDirection(surrogate.pitch, surrogate.roll, surrogate.yaw)
    }

    override fun serialize(encoder: Encoder, value: ViewingDirection) {
        val surrogate = ViewingDirectionSurrogate(value.pitch, value.roll, value.yaw)
        encoder.encodeSerializableValue(ViewingDirectionSurrogate.serializer(), surrogate)
    }
}
