/*
 * Uses a primitive INT descriptor, so formats treat each code as a single scalar rather than as a
 * structure.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.deficiency.SourceWarningCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a SourceWarningCode as its bare integer value and reads it back from that value.
 */
internal object SourceWarningCodeSerializer : KSerializer<SourceWarningCode> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("SourceWarningCode", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): SourceWarningCode {
        val value = decoder.decodeInt()
        // Searches values() in declaration order for the first constant with this value. An
        // integer that matches no constant makes first throw NoSuchElementException, and a value
        // shared by two constants resolves to the earlier one.
        return SourceWarningCode.values().first { it.value == value }
    }

    override fun serialize(encoder: Encoder, value: SourceWarningCode) {
        encoder.encodeInt(value.value)
    }
}
