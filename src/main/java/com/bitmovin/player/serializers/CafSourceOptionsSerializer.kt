/*
 * Writes CafSourceOptions as a two-element structure of booleans and reads it back, using a
 * bitmask to track which elements arrived. One descriptor, built on the class's canonical name,
 * serves both directions, so element indices 0 and 1 must mean the same field in encode and
 * decode.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.casting.data.caf.CafSourceOptions
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [CafSourceOptions]; both credential flags are required.
 */
@OptIn(InternalSerializationApi::class)
internal object CafSourceOptionsSerializer : KSerializer<CafSourceOptions> {
    /**
     * The order of addElement calls sets the indices: withCredentials is 0 and
     * manifestWithCredentials is 1. The false argument marks each element as non-optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        CafSourceOptions::class.java.canonicalName,
        null,
        2
    ).apply {
        addElement("withCredentials", false)
        addElement("manifestWithCredentials", false)
    }

    override fun deserialize(decoder: Decoder): CafSourceOptions {
        // These defaults are only placeholders; the bitmask check below rejects input that never
        // set them.
        var withCredentials = false
        var manifestWithCredentials = false
        // Bit 0 records withCredentials and bit 1 records manifestWithCredentials, so both present
        // gives 3.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            // In sequential mode the format supplies every element in index order, so both are
            // read directly and marked as seen.
            if (decodeSequentially()) {
                withCredentials = decodeBooleanElement(descriptor, 0)
                manifestWithCredentials = decodeBooleanElement(descriptor, 1)
                seen = 3
            } else {
                // Otherwise elements may come in any order until DECODE_DONE; an index outside the
                // descriptor throws UnknownFieldException.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            withCredentials = decodeBooleanElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            manifestWithCredentials = decodeBooleanElement(descriptor, 1)
                            seen = seen or 2
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Example: input holding only withCredentials leaves seen at 1, and 1 and 3 is 1, not 3,
        // so the missing-field error is raised for manifestWithCredentials.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        return CafSourceOptions(
            withCredentials = withCredentials,
            manifestWithCredentials = manifestWithCredentials,
        )
    }

    override fun serialize(encoder: Encoder, value: CafSourceOptions) {
        encoder.encodeStructure(descriptor) {
            encodeBooleanElement(descriptor, 0, value.withCredentials)
            encodeBooleanElement(descriptor, 1, value.manifestWithCredentials)
        }
    }
}
