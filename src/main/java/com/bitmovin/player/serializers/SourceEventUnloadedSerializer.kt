/*
 * Converts a SourceEvent.Unloaded to and from a structure with no elements. serialize opens and
 * closes an empty structure, and deserialize consumes one and returns a new Unloaded each time.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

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
internal object SourceEventUnloadedSerializer : KSerializer<SourceEvent.Unloaded> {
    override val descriptor: SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.SourceEvent.Unloaded",
            null,
            0
        )

    override fun deserialize(decoder: Decoder): SourceEvent.Unloaded {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // In sequential mode there is nothing to read. Otherwise the loop accepts only DECODE_DONE
        // and throws UnknownFieldException for any index the decoder reports.
        if (!compositeDecoder.decodeSequentially()) {
            loop@ while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw kotlinx.serialization.UnknownFieldException(
                        index
                    )
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        return SourceEvent.Unloaded()
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.Unloaded) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // No elements are written, so JSON output, for example, is an empty object.
        compositeEncoder.endStructure(descriptor)
    }
}
