/*
 * Encodes and decodes a source Warning event as a structure of two required elements, a code
 * handled by SourceWarningCodeSerializer and a string message. The decoder is read sequentially
 * when it supports that, otherwise through an index loop. Each received element sets one bit of a
 * mask, and after endStructure any unset bit causes a missing-field exception.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent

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
internal object SourceWarningEventSerializer : KSerializer<SourceEvent.Warning> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.Warning",
        null,
        2
    ).apply {
        // Adding code first and message second makes them indices 0 and 1; their encoded names
        // follow the property names.
        addElement(SourceEvent.Warning::code.name, false)
        addElement(SourceEvent.Warning::message.name, false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.Warning {
        val dec = decoder.beginStructure(descriptor)
        var code: SourceWarningCode? = null
        var message: String? = null
        // Bit 0 stands for the code and bit 1 for the message; decoding succeeds only when the
        // mask is 0b11.
        var seen: Int = 0
        if (dec.decodeSequentially()) {
            // Sequential decoding reads every element in order without indices
            code = dec.decodeSerializableElement(descriptor, 0, SourceWarningCodeSerializer, null)
            message = dec.decodeStringElement(descriptor, 1)
            // In sequential mode both elements are read in order, so the mask is set to 0b11
            // directly.
            seen = 0b11
        } else {
            mainLoop@ while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@mainLoop
                    0 -> {
                        code = dec.decodeSerializableElement(descriptor, 0, SourceWarningCodeSerializer, code)
                        seen = seen or 0b1
                    }
                    1 -> {
                        // If the message index repeats, the last string read wins; the code
                        // element instead gets its earlier value passed back in.
                        message = dec.decodeStringElement(descriptor, 1)
                        seen = seen or 0b10
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // Both bits must be set; e.g. seen = 0b10 means the code is missing and the
        // exception reports it.
        if (seen and 0b11 != 0b11) throwMissingFieldException(seen, 0b11, descriptor)
        return SourceEvent.Warning(code as SourceWarningCode, message as String)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.Warning) {
        val composite = encoder.beginStructure(descriptor)
        // Writing the code before the message keeps the output in index order for decoders that
        // read sequentially.
        composite.encodeSerializableElement(descriptor, 0, SourceWarningCodeSerializer, value.code)
        composite.encodeStringElement(descriptor, 1, value.message)
        composite.endStructure(descriptor)
    }
}
