/*
 * Serializes LowLatencySynchronizationConfig as a three-element structure whose descriptor order
 * (0 playbackRateThreshold, 1 seekThreshold, 2 playbackRate) both directions address by index, so
 * they must stay in step with it. Decoding starts the thresholds at 1.0 and 4.0 and fails unless
 * playbackRate is present. Encoding omits thresholds equal to those same values unless the format
 * asks for defaults.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object LowLatencySynchronizationConfigSerializer : KSerializer<LowLatencySynchronizationConfig> {

    override fun deserialize(decoder: Decoder): LowLatencySynchronizationConfig {
        val input = decoder.beginStructure(descriptor)
        // The start value is never returned, because a missing playbackRate throws below.
        var playbackRate = 0.0F
        var playbackRateThreshold = 1.0
        var seekThreshold = 4.0
        // Bit i is set once element i is decoded; for example, reading only seekThreshold and
        // playbackRate gives 0b110 = 6.
        var seenBitMask = 0
        // Sequential decoding delivers every element in descriptor order, so all three are read
        // and all three bits are set at once.
        if (input.decodeSequentially()) {
            playbackRateThreshold = input.decodeDoubleElement(descriptor, 0)
            seekThreshold = input.decodeDoubleElement(descriptor, 1)
            playbackRate = input.decodeFloatElement(descriptor, 2)
            seenBitMask = 7
        } else {
            LOOP@ while (true) {
                // Here elements may arrive in any order or be absent, and an index outside 0 to 2
                // throws.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@LOOP
                    0 -> {
                        playbackRateThreshold = input.decodeDoubleElement(descriptor, 0)
                        seenBitMask = seenBitMask or (1 shl 0)
                    }
                    1 -> {
                        seekThreshold = input.decodeDoubleElement(descriptor, 1)
                        seenBitMask = seenBitMask or (1 shl 1)
                    }
                    2 -> {
                        playbackRate = input.decodeFloatElement(descriptor, 2)
                        seenBitMask = seenBitMask or (1 shl 2)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)
        // playbackRate is the only required element
        if ((seenBitMask and 4) != 4) {
            throwMissingFieldException(seenBitMask, 4, descriptor)
        }
        return LowLatencySynchronizationConfig(
            playbackRateThreshold,
            seekThreshold,
            playbackRate,
        )
    }

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        LowLatencySynchronizationConfig::class.java.name,
    ) {
        element<Double>("playbackRateThreshold", isOptional = true)
        element<Double>("seekThreshold", isOptional = true)
        element<Float>("playbackRate", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: LowLatencySynchronizationConfig) {
        val output = encoder.beginStructure(descriptor)
        // A value of exactly 1.0 is skipped unless the format requests defaults, and decoding
        // restores it from the same 1.0 start value, so the two constants must match.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.playbackRateThreshold.compareTo(other = 1.0) != 0) output.encodeDoubleElement(descriptor, 0, value.playbackRateThreshold)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.seekThreshold.compareTo(other = 4.0) != 0) output.encodeDoubleElement(descriptor, 1, value.seekThreshold)

        // Always written, since decoding requires it.
        output.encodeFloatElement(descriptor, 2, value.playbackRate)
        output.endStructure(descriptor)
    }
}
