/*
 * Converts PlayerEvent.PlaylistTransition, which carries the sources transitioned from and to, to
 * and from a two-element structure. The two elements are handled differently. "from" always uses
 * the polymorphic Source serializer. "to" goes through a ContextualSerializer that prefers a
 * serializer registered for Source in the format's module and falls back to the polymorphic one.
 * Both elements are required: deserialization records arrivals in a bit mask and throws when
 * either is absent.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object PlaylistTransitionSerializer : KSerializer<PlayerEvent.PlaylistTransition> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PlaylistTransition") {
            // Polymorphic encoding of from needs the concrete Source subclass to be registered for
            // Source in the module's polymorphic scope; otherwise serialization fails.
            element("from", PolymorphicSerializer(Source::class).descriptor)
            // If a contextual serializer for Source is registered, "to" is encoded with it and can
            // take a different shape from "from", which stays polymorphic.
            element(
                "to",
                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()).descriptor,
            )
        }

    override fun serialize(encoder: Encoder, value: PlayerEvent.PlaylistTransition) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                PolymorphicSerializer(Source::class),
                value.from,
            )
            // Index 1 and this serializer must match the descriptor's "to" element, so that
            // deserialize reads the value back with the same serializer it was written with.
            encodeSerializableElement(
                descriptor,
                1,
                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                value.to,
            )
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.PlaylistTransition {
        var from: Source? = null
        var to: Source? = null
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            // With sequential decoding both sources are read in declaration order, and seen
            // becomes 3 (bits 1 and 2).
            if (decodeSequentially()) {
                from = decodeSerializableElement(
                    descriptor,
                    0,
                    PolymorphicSerializer(Source::class),
                )
                to = decodeSerializableElement(
                    descriptor,
                    1,
                    ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                )
                seen = 3
            } else {
                // In the general case the loop accepts the two elements in any order until
                // DECODE_DONE, and any other index throws.
                while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        0 -> {
                            from = decodeSerializableElement(
                                descriptor,
                                i,
                                PolymorphicSerializer(Source::class),
                                from,
                            )
                            seen = seen or 1
                        }

                        1 -> {
                            to = decodeSerializableElement(
                                descriptor,
                                i,
                                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                                to,
                            )
                            seen = seen or 2
                        }

                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw SerializationException("Unknown index $i")
                    }
                }
            }
        }

        // Example: input carrying only "from" leaves seen = 1, and 1 and 3 = 1, so the exception
        // names to as missing. Passing this check is what lets both !! below succeed.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        return PlayerEvent.PlaylistTransition(
            from = from!!,
            to = to!!,
        )
    }
}
