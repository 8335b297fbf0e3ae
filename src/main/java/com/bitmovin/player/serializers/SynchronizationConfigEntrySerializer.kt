/*
 * Converts SynchronizationConfigEntry to and from a two-element structure: the source string is at
 * index 0 and the LiveSynchronizationMethod is at index 1. The method is handled by its own
 * serializer in both directions. deserialize collects the elements in either sequential or indexed
 * order, records them in a bit mask, and requires both before constructing the entry.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.live.LiveSynchronizationMethod
import com.bitmovin.player.api.live.SynchronizationConfigEntry
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.serializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SynchronizationConfigEntrySerializer : KSerializer<SynchronizationConfigEntry> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.live.SynchronizationConfigEntry") {
        element<String>("source")
        element<LiveSynchronizationMethod>("method")
    }

    override fun serialize(encoder: Encoder, value: SynchronizationConfigEntry) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.source)
            // The method is written through the serializer resolved for LiveSynchronizationMethod,
            // so its encoded form is defined there, not here.
            encodeSerializableElement(
                descriptor,
                1,
                serializer<LiveSynchronizationMethod>(),
                value.method,
            )
        }
    }

    override fun deserialize(decoder: Decoder): SynchronizationConfigEntry {
        // Both start as null because the entry needs non-null values; they become non-null only
        // when decoded.
        var source: String? = null
        var method: LiveSynchronizationMethod? = null
        // Bit i is set once element i has been decoded
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                source = decodeStringElement(descriptor, 0)
                method = decodeSerializableElement(descriptor, 1, serializer<LiveSynchronizationMethod>())
                // Sequential decoding reads both elements, so both bits are set at once (binary 11
                // = 3).
                seen = 3
            } else {
                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            source = decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            method = decodeSerializableElement(
                                descriptor,
                                1,
                                serializer<LiveSynchronizationMethod>(),
                                method,
                            )
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
        }
        // For example, input with only source gives seen = 1, and 1 and 3 = 1 ≠ 3, so this throws
        // for method instead of reaching the !! below.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // These !! cannot fail once the check passes, because each bit is set only after its
        // variable has been assigned a non-null decoded value.
        return SynchronizationConfigEntry(
            source!!,
            method!!,
        )
    }
}
