/*
 * Converts LiveConfig to and from kotlinx.serialization formats through four optional elements,
 * each with its own default. Decoding starts each local from its default and sets one bit per
 * element it reads. After the structure ends, that mask decides whether the constructor gets the
 * decoded value or the default, and an input with no fields yields an all-default LiveConfig.
 * Encoding goes the other way and leaves out any field equal to its default unless the format asks
 * for defaults. The defaults here (null, empty list, -1.0, -40.0) must match on both sides.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.SynchronizationConfigEntry
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object LiveConfigSerializer : KSerializer<LiveConfig> {
    /**
     * Element order sets the indices: 0 lowLatencyConfig, 1 synchronization, 2 liveEdgeOffset, 3
     * minTimeShiftBufferDepth; each is flagged optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.live.LiveConfig", null, 4).apply {
        addElement("lowLatencyConfig", true)
        addElement("synchronization", true)
        addElement("liveEdgeOffset", true)
        addElement("minTimeShiftBufferDepth", true)
    }

    override fun deserialize(decoder: Decoder): LiveConfig {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)

        // Holds the list handed to the constructor; the separate nullable decodedSynchronization
        // below holds only what was actually read.
        var synchronization: List<SynchronizationConfigEntry> = emptyList()
        // One bit per element index that has been read
        var seenMask: Int = 0
        // These two doubles start at the same defaults that are applied again after decoding and
        // compared against during encoding.
        var liveEdgeOffset: Double = -1.0
        var minTimeShiftBufferDepth: Double = -40.0
        var lowLatencyConfig: LowLatencyConfig? = null
        var decodedSynchronization: List<SynchronizationConfigEntry>? = null

        // In sequential mode all four elements are read in index order and all four bits are set,
        // so no defaults are used.
        if (compositeDecoder.decodeSequentially()) {
            lowLatencyConfig = compositeDecoder.decodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(LowLatencyConfig::class)
            )
            seenMask = seenMask or 0x00000001
            decodedSynchronization = compositeDecoder.decodeSerializableElement(
                descriptor,
                1,
                ListSerializer(ContextualSerializer(SynchronizationConfigEntry::class))
            )
            seenMask = seenMask or 0x00000002
            liveEdgeOffset = compositeDecoder.decodeDoubleElement(descriptor, 2)
            seenMask = seenMask or 0x00000004
            minTimeShiftBufferDepth = compositeDecoder.decodeDoubleElement(descriptor, 3)
            seenMask = seenMask or 0x00000008
        } else {
            var reading = true
            while (reading) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        // Every branch passes the value read so far as previousValue where the
                        // call takes one, so duplicate keys for object elements decode over the
                        // earlier result; the double branches simply overwrite it.
                        lowLatencyConfig = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(LowLatencyConfig::class),
                            lowLatencyConfig
                        )
                        seenMask = seenMask or 0x00000001
                    }
                    1 -> {
                        // The list is decoded element by element through a contextual serializer
                        // for SynchronizationConfigEntry, which the module must provide.
                        decodedSynchronization = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            1,
                            ListSerializer(ContextualSerializer(SynchronizationConfigEntry::class)),
                            decodedSynchronization
                        )
                        seenMask = seenMask or 0x00000002
                    }
                    2 -> {
                        liveEdgeOffset = compositeDecoder.decodeDoubleElement(descriptor, 2)
                        seenMask = seenMask or 0x00000004
                    }
                    3 -> {
                        minTimeShiftBufferDepth = compositeDecoder.decodeDoubleElement(descriptor, 3)
                        seenMask = seenMask or 0x00000008
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        if (seenMask and 0 != 0) {
            throwMissingFieldException(seenMask, 0, descriptor)
        }
        // Bit 1 (0x2) clear means no list was read, so the empty default is used; otherwise the
        // cast only removes nullability.
        synchronization = if (seenMask and 0x00000002 == 0) emptyList() else decodedSynchronization as List<SynchronizationConfigEntry>
        // Example: an input that holds only liveEdgeOffset 5.0 leaves seenMask at 0x4, giving
        // LiveConfig(null, emptyList(), 5.0, -40.0).
        return LiveConfig(
            if (seenMask and 0x00000001 == 0) null else lowLatencyConfig,
            synchronization,
            if (seenMask and 0x00000004 == 0) -1.0 else liveEdgeOffset,
            if (seenMask and 0x00000008 == 0) -40.0 else minTimeShiftBufferDepth
        )
    }

    /**
     * Writes each element only when its value differs from the default or when
     * shouldEncodeElementDefault returns true for that index.
     */
    override fun serialize(encoder: Encoder, value: LiveConfig) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)

        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.lowLatencyConfig != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(LowLatencyConfig::class),
                value.lowLatencyConfig
            )
        }

        // The comparison uses list equality, so any empty list counts as the default and is
        // omitted, whatever its implementation.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.synchronization != emptyList<SynchronizationConfigEntry>()) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                1,
                ListSerializer(ContextualSerializer(SynchronizationConfigEntry::class)),
                value.synchronization
            )
        }

        // Doubles are compared exactly; a liveEdgeOffset of exactly -1.0 is left out, while
        // -1.0000001 is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.liveEdgeOffset != -1.0) {
            compositeEncoder.encodeDoubleElement(descriptor, 2, value.liveEdgeOffset)
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.minTimeShiftBufferDepth != -40.0) {
            compositeEncoder.encodeDoubleElement(descriptor, 3, value.minTimeShiftBufferDepth)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
