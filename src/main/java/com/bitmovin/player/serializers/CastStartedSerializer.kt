/*
 * Converts a PlayerEvent.CastStarted to and from a single-element structure carrying the nullable
 * deviceName string. Both directions refer to that element by index 0 of the shared descriptor,
 * where it is declared required. Deserialization accepts an explicit null but rejects input in
 * which the element is absent.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object CastStartedSerializer : KSerializer<PlayerEvent.CastStarted> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastStarted", null, 1).apply {
        // The key is derived from the deviceName property, so renaming the property changes what
        // encoded data must contain.
        addElement(PlayerEvent.CastStarted::deviceName.name, false)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastStarted) {
        encoder.beginStructure(descriptor).apply {
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.deviceName)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.CastStarted =
        decoder.beginStructure(descriptor).run {
            var deviceName: String? = null
            var decoderStatus = 0

            // When the format reports sequential decoding, element 0 is read without asking for
            // its index and is counted as seen.
            if (decodeSequentially()) {
                deviceName = decodeNullableSerializableElement(descriptor, 0, String.serializer(), deviceName)
                decoderStatus = 1
            } else {
                // Indexed decoding: an index other than 0 throws UnknownFieldException, and a
                // second occurrence of element 0 replaces the first value.
                while (true) {
                    when (val next = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            deviceName = decodeNullableSerializableElement(descriptor, 0, String.serializer(), deviceName)
                            decoderStatus = decoderStatus or 1
                        }
                        else -> throw UnknownFieldException(next)
                    }
                }
            }
            endStructure(descriptor)

            // decoderStatus and 1 is 1 only if element 0 was read; otherwise the exception reports
            // deviceName as missing.
            if (1 != decoderStatus and 1) {
                throwMissingFieldException(decoderStatus, 1, descriptor)
            }
            PlayerEvent.CastStarted(deviceName)
        }
}
