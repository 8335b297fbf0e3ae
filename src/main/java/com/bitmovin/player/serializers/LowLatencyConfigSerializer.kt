/*
 * Converts a low-latency live configuration to and from three optional elements: a target latency
 * and two synchronization configs, which are resolved through a contextual serializer. When
 * encoding, an element is skipped if it equals its default, unless the format asks for defaults to
 * be written. When decoding, a bit mask records which elements arrived, and any element that did
 * not arrive is rebuilt from the same default values the encoder compares against. The defaults
 * 3.0, 1.2f and 0.95f therefore appear in both methods and must be kept in step.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object LowLatencyConfigSerializer : KSerializer<LowLatencyConfig> {
    /**
     * The true flag marks each element as optional, which allows serialize to omit defaults and
     * deserialize to accept their absence.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.live.LowLatencyConfig", null, 3).apply {
            addElement("targetLatency", true)
            addElement("catchupConfig", true)
            addElement("fallbackConfig", true)
        }

    override fun serialize(encoder: Encoder, value: LowLatencyConfig) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Double compareTo is used for the default test; with encodeDefaults off, a targetLatency
        // of exactly 3.0 is left out and comes back as 3.0 on decode.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) ||
            value.targetLatency.compareTo(3.0) != 0
        ) {
            compositeEncoder.encodeDoubleElement(descriptor, 0, value.targetLatency)
        }
        // The default test relies on the equality of LowLatencySynchronizationConfig against a
        // fresh instance with playbackRate 1.2f; a catchup config that differs in any compared
        // property is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) ||
            value.catchupConfig != LowLatencySynchronizationConfig(
                playbackRate = 1.2f
            )
        ) {
            // The contextual serializer has no fallback, so the format's serializers module must
            // supply one for LowLatencySynchronizationConfig when this element is written or read.
            compositeEncoder.encodeSerializableElement(
                descriptor,
                1,
                ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()),
                value.catchupConfig
            )
        }
        // Same rule as catchupConfig, but the default compared against has playbackRate 0.95f.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) ||
            value.fallbackConfig != LowLatencySynchronizationConfig(
                playbackRate = 0.95f
            )
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                2,
                ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()),
                value.fallbackConfig
            )
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LowLatencyConfig {
        val dec = decoder.beginStructure(descriptor)
        // One bit per element that has been read
        var bitMask = 0
        // The placeholder values here are discarded for any element whose bit stays clear, in
        // favour of the defaults in the constructor call.
        var targetLatency = 0.0
        var catchupConfig: LowLatencySynchronizationConfig? = null
        var fallbackConfig: LowLatencySynchronizationConfig? = null
        // A sequential read takes all three elements in order and sets bitMask to 7, binary 111,
        // so no defaults are used.
        if (dec.decodeSequentially()) {
            targetLatency = dec.decodeDoubleElement(descriptor, 0)
            catchupConfig = dec.decodeSerializableElement(
                descriptor,
                1,
                ContextualSerializer(
                    LowLatencySynchronizationConfig::class,
                    null,
                    emptyArray()
                ),
                null
            )
            fallbackConfig = dec.decodeSerializableElement(
                descriptor,
                2,
                ContextualSerializer(
                    LowLatencySynchronizationConfig::class,
                    null,
                    emptyArray()
                ),
                null
            )
            bitMask = 7
        } else {
            // Indices map to bits 1, 2 and 4; any index outside 0 to 2 is rejected as unknown.
            while (true) {
                val index = dec.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) {
                    break
                } else if (index == 0) {
                    targetLatency = dec.decodeDoubleElement(descriptor, 0)
                    bitMask = bitMask or 1
                } else if (index == 1) {
                    catchupConfig = dec.decodeSerializableElement(
                        descriptor,
                        1,
                        ContextualSerializer(
                            LowLatencySynchronizationConfig::class,
                            null,
                            emptyArray()
                        ),
                        catchupConfig
                    )
                    bitMask = bitMask or 2
                } else if (index == 2) {
                    fallbackConfig = dec.decodeSerializableElement(
                        descriptor,
                        2,
                        ContextualSerializer(
                            LowLatencySynchronizationConfig::class,
                            null,
                            emptyArray()
                        ),
                        fallbackConfig
                    )
                    bitMask = bitMask or 4
                } else {
                    throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // No element is required, so the required mask is 0 and this check cannot fire. If, for
        // example, only targetLatency arrives, bitMask is 1 and both synchronization configs take
        // their defaults below.
        if (0 and bitMask != 0) throwMissingFieldException(bitMask, 0, descriptor)
        // Elements that were not read take their default values
        return LowLatencyConfig(
            if (bitMask and 1 == 0) 3.0 else targetLatency,
            if (bitMask and 2 == 0) LowLatencySynchronizationConfig(
                playbackRate = 1.2f
            ) else catchupConfig as LowLatencySynchronizationConfig,
            if (bitMask and 4 == 0) LowLatencySynchronizationConfig(
                playbackRate = 0.95f
            ) else fallbackConfig as LowLatencySynchronizationConfig
        )
    }
}
