/*
 * Converts PlayerEvent.Error to and from kotlinx.serialization formats as two required elements:
 * the error code, handled by PlayerErrorCodeSerializer, and the message string. Decoding sets a
 * bit for each element it reads and needs both bits before it builds the event. The event's third
 * constructor argument is not written by serialize and is always null after deserialize, so that
 * value is lost in a round trip.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object PlayerErrorSerializer : KSerializer<PlayerEvent.Error> {
    /**
     * Index 0 is "code" and index 1 is "message"; neither is optional, which gives a required mask
     * of 0x3.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Error", null, 2).apply {
        addElement("code", false)
        addElement("message", false)
    }

    /**
     * Collects code and message in either order, checks that both arrived, and then builds the
     * Error.
     */
    override fun deserialize(decoder: Decoder): PlayerEvent.Error {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)

        // One bit per element index that has been read
        var seenMask: Int = 0
        var code: PlayerErrorCode? = null
        var message: String? = null

        if (compositeDecoder.decodeSequentially()) {
            // The code goes through PlayerErrorCodeSerializer directly instead of a contextual
            // lookup, so no module registration is needed for it.
            code = compositeDecoder.decodeSerializableElement(
                descriptor,
                0,
                PlayerErrorCodeSerializer
            )
            seenMask = seenMask or 0x00000001
            // The message is read as a plain string element; a format that sends a non-string
            // there fails inside the decoder.
            message = compositeDecoder.decodeStringElement(descriptor, 1)
            seenMask = seenMask or 0x00000002
        } else {
            var reading = true
            while (reading) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        // A repeated "code" key is decoded with the earlier code as previousValue,
                        // while a repeated "message" key simply replaces the earlier string.
                        code = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            PlayerErrorCodeSerializer,
                            code
                        )
                        seenMask = seenMask or 0x00000001
                    }
                    1 -> {
                        message = compositeDecoder.decodeStringElement(descriptor, 1)
                        seenMask = seenMask or 0x00000002
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Example: when only "code" is present, seenMask is 0x1, and 0x1 and 0x3 gives 1, not 3,
        // so a missing-field exception is thrown that reports element 1 ("message").
        if (seenMask and 0x00000003 != 3) throwMissingFieldException(seenMask, 3, descriptor)
        // Both casts hold because the mask check above ensures both values were decoded; the third
        // argument is always null.
        return PlayerEvent.Error(
            code as PlayerErrorCode,
            message as String,
            null,
        )
    }

    /**
     * Writes code and then message unconditionally and in index order, matching the sequential
     * decode path.
     */
    override fun serialize(encoder: Encoder, value: PlayerEvent.Error) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)

        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            PlayerErrorCodeSerializer,
            value.code
        )
        compositeEncoder.encodeStringElement(descriptor, 1, value.message)
        compositeEncoder.endStructure(descriptor)
    }
}
