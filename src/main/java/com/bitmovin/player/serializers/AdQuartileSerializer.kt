/*
 * Converts a PlayerEvent.AdQuartile to and from a structure with one required element, "quartile",
 * whose value is handled by an EnumSerializer over the AdQuartile constants. deserialize reads
 * that element directly when the decoder reports sequential input. Otherwise it loops over element
 * indices and records each decoded element in a bit mask. After endStructure it checks the mask,
 * and a missing "quartile" raises MissingFieldException. serialize writes the single element
 * between beginStructure and endStructure.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress(
    "KotlinConstantConditions",
    "SyntheticAccessor",
    "UnusedImport",
    "DEPRECATION",
    "DEPRECATION_ERROR",
    "JVM_DEFAULT",
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
)
@OptIn(InternalSerializationApi::class)
internal object AdQuartileSerializer : KSerializer<PlayerEvent.AdQuartile> {
    /**
     * The serial name and the single non-optional element must stay aligned with index 0, which
     * both methods use. Adding an element here also needs a new bit in the mask.
     */
    override val descriptor: SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.PlayerEvent.AdQuartile",
            null,
            1
        ).apply {
            addElement("quartile", false)
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdQuartile {
        val descriptor = descriptor
        var quartile: AdQuartile? = null
        // Bit mask of the elements that have been decoded
        var bits0: Int = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Sequential mode means the format guarantees every element arrives in descriptor order.
        // Element 0 is therefore read without asking for an index, and the mask is filled in one
        // step.
        if (compositeDecoder.decodeSequentially()) {
            quartile = compositeDecoder.decodeSerializableElement(
                descriptor,
                0,
                EnumSerializer(
                    "com.bitmovin.player.api.advertising.AdQuartile",
                    AdQuartile.values()
                ),
                quartile
            )
            bits0 = 1
        } else {
            var index: Int
            loop@ while (true) {
                index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        quartile = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            EnumSerializer(
                                "com.bitmovin.player.api.advertising.AdQuartile",
                                AdQuartile.values()
                            ),
                            quartile
                        )
                        // A repeated "quartile" key replaces the earlier value, and the bit stays
                        // set.
                        bits0 = (bits0 or 1)
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(
                        index
                    )
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // This runs after endStructure. A clear bit 0 means the input had no "quartile" key, and
        // the exception takes that name from the descriptor.
        if ((bits0 and 1) != 1) throwMissingFieldException(bits0, 1, descriptor)
        return PlayerEvent.AdQuartile(quartile as AdQuartile)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdQuartile) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            EnumSerializer(
                "com.bitmovin.player.api.advertising.AdQuartile",
                AdQuartile.values()
            ),
            value.quartile
        )
        compositeEncoder.endStructure(descriptor)
    }
}
