/*
 * Maps TimelineReferencePoint to and from the strings "end" and "start", declared as a primitive
 * string so it is encoded as a plain value.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.source.TimelineReferencePoint
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TimelineReferencePointSerializer : KSerializer<TimelineReferencePoint> {
    override fun deserialize(decoder: Decoder): TimelineReferencePoint {
        val value = decoder.decodeString()
        // Any string other than exactly "end", including "End", decodes to Start.
        return when {
            value == "end" -> TimelineReferencePoint.End
            value == "start" -> TimelineReferencePoint.Start
            else -> TimelineReferencePoint.Start
        }
    }

    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("TimelineReferencePoint", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: TimelineReferencePoint) {
        // The when has no else branch, so it must cover every TimelineReferencePoint, and a new
        // point cannot compile here until it is given a string.
        val string = when (value) {
            TimelineReferencePoint.End -> "end"
            TimelineReferencePoint.Start -> "start"
        }
        encoder.encodeString(string)
    }
}
