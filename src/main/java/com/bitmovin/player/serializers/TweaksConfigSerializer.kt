/*
 * Converts TweaksConfig to and from a kotlinx.serialization structure of ten elements, all marked
 * optional and each with a default value. deserialize reads whatever elements are present and
 * records each one in a bit of bitMask0. It then substitutes the default for every element whose
 * bit is unset before building the config. serialize mirrors this by writing an element only when
 * its value differs from that same default or when the format asks for defaults. The default
 * literals therefore appear in both methods and have to be kept equal, and the element indices
 * shared by the descriptor, both methods and the constructor call must stay aligned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.serializers

import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.TweaksConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
/** @exclude */
internal object TweaksConfigSerializer : KSerializer<TweaksConfig> {
    /** @exclude */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.TweaksConfig", null, 10).apply {
            // Descriptor index order defines each element's bit: index n uses bit 1 shl n, so
            // timeChangedInterval is 0x1 and the last element, index 9, is 0x200.
            addElement("timeChangedInterval", true)
            addElement("bandwidthEstimateWeightLimit", true)
            addElement("languagePropertyNormalization", true)
            addElement("localDynamicDashWindowUpdateInterval", true)
            addElement("useFiletypeExtractorFallbackForHls", true)
            addElement("useDrmSessionForClearPeriods", true)
            addElement("useDrmSessionForClearSources", true)
            addElement("shouldApplyTtmlRegionWorkaround", true)
            // This list is decoded with ArrayListSerializer over a contextual DeviceDescription
            // serializer that has no fallback, so DeviceDescription must be registered in the
            // serializers module.
            addElement("devicesThatRequireSurfaceWorkaround", true)
            addElement("enableImageMediaPlaylistThumbnailParsingForLive", true)
        }

    /** @exclude */
    override fun deserialize(decoder: Decoder): TweaksConfig {
        // Starts at zero; each decoded element ORs in its bit, and any bit left unset later
        // selects that element's default.
        var bitMask0 = 0
        var devicesThatRequireSurfaceWorkaround: List<DeviceDescription>? = null
        var localDynamicDashWindowUpdateInterval: Double? = null
        // These initial values are placeholders: a variable reaches the result only if its bit is
        // set, and a bit is set only right after the variable is overwritten.
        var timeChangedInterval = 0.0
        var languagePropertyNormalization = false
        var useFiletypeExtractorFallbackForHls = false
        var useDrmSessionForClearPeriods = false
        var useDrmSessionForClearSources = false
        var shouldApplyTtmlRegionWorkaround = false
        var enableImageMediaPlaylistThumbnailParsingForLive = false
        var bandwidthEstimateWeightLimit = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        if (compositeDecoder.decodeSequentially()) {
            // 1023 is 0x3FF, all ten bits, because sequential mode reads every element in
            // declaration order.
            bitMask0 = 1023
            timeChangedInterval = compositeDecoder.decodeDoubleElement(descriptor, 0)
            bandwidthEstimateWeightLimit = compositeDecoder.decodeIntElement(descriptor, 1)
            languagePropertyNormalization = compositeDecoder.decodeBooleanElement(descriptor, 2)
            // Index 3 is nullable, so an explicit null is accepted here and gives the same null as
            // the default.
            localDynamicDashWindowUpdateInterval = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, DoubleSerializer, null)
            useFiletypeExtractorFallbackForHls = compositeDecoder.decodeBooleanElement(descriptor, 4)
            useDrmSessionForClearPeriods = compositeDecoder.decodeBooleanElement(descriptor, 5)
            useDrmSessionForClearSources = compositeDecoder.decodeBooleanElement(descriptor, 6)
            shouldApplyTtmlRegionWorkaround = compositeDecoder.decodeBooleanElement(descriptor, 7)
            devicesThatRequireSurfaceWorkaround = compositeDecoder.decodeSerializableElement(
                descriptor,
                8,
                ArrayListSerializer(ContextualSerializer(DeviceDescription::class)),
                null
            )
            enableImageMediaPlaylistThumbnailParsingForLive = compositeDecoder.decodeBooleanElement(descriptor, 9)
        } else {
            // Elements arrive in any order and any may be absent; the loop ends when the decoder
            // reports DECODE_DONE.
            loop@ while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        timeChangedInterval = compositeDecoder.decodeDoubleElement(descriptor, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        bandwidthEstimateWeightLimit = compositeDecoder.decodeIntElement(descriptor, 1)
                        bitMask0 = bitMask0 or 0x2
                    }
                    2 -> {
                        languagePropertyNormalization = compositeDecoder.decodeBooleanElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0x4
                    }
                    3 -> {
                        // The value read so far is passed as the previous value in case the same
                        // index appears again.
                        localDynamicDashWindowUpdateInterval = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            DoubleSerializer,
                            localDynamicDashWindowUpdateInterval
                        )
                        bitMask0 = bitMask0 or 0x8
                    }
                    4 -> {
                        useFiletypeExtractorFallbackForHls = compositeDecoder.decodeBooleanElement(descriptor, 4)
                        bitMask0 = bitMask0 or 0x10
                    }
                    5 -> {
                        useDrmSessionForClearPeriods = compositeDecoder.decodeBooleanElement(descriptor, 5)
                        bitMask0 = bitMask0 or 0x20
                    }
                    6 -> {
                        useDrmSessionForClearSources = compositeDecoder.decodeBooleanElement(descriptor, 6)
                        bitMask0 = bitMask0 or 0x40
                    }
                    7 -> {
                        shouldApplyTtmlRegionWorkaround = compositeDecoder.decodeBooleanElement(descriptor, 7)
                        bitMask0 = bitMask0 or 0x80
                    }
                    8 -> {
                        devicesThatRequireSurfaceWorkaround = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            8,
                            ArrayListSerializer(ContextualSerializer(DeviceDescription::class)),
                            devicesThatRequireSurfaceWorkaround
                        )
                        bitMask0 = bitMask0 or 0x100
                    }
                    9 -> {
                        enableImageMediaPlaylistThumbnailParsingForLive = compositeDecoder.decodeBooleanElement(descriptor, 9)
                        bitMask0 = bitMask0 or 0x200
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Defaults are applied only after endStructure, once every present element is known.
        compositeDecoder.endStructure(descriptor)
        // Example: input with only bandwidthEstimateWeightLimit = 500 leaves bitMask0 = 0x2. This
        // line then yields 0.2, the next line keeps 500, and every other element gets its default.
        val timeChangedIntervalOrDefault = if ((bitMask0 and 0x1) == 0) 0.2 else timeChangedInterval
        val bandwidthEstimateWeightLimitOrDefault = if ((bitMask0 and 0x2) == 0) 2000 else bandwidthEstimateWeightLimit
        // This element and shouldApplyTtmlRegionWorkaround default to true, so an absent key
        // enables them; the other booleans default to false.
        val languagePropertyNormalizationOrDefault = if ((bitMask0 and 0x4) == 0) true else languagePropertyNormalization
        val localDynamicDashWindowUpdateIntervalOrDefault =
            if ((bitMask0 and 0x8) == 0) null else localDynamicDashWindowUpdateInterval
        val useFiletypeExtractorFallbackForHlsOrDefault =
            if ((bitMask0 and 0x10) == 0) false else useFiletypeExtractorFallbackForHls
        val useDrmSessionForClearPeriodsOrDefault = if ((bitMask0 and 0x20) == 0) false else useDrmSessionForClearPeriods
        val useDrmSessionForClearSourcesOrDefault = if ((bitMask0 and 0x40) == 0) false else useDrmSessionForClearSources
        val shouldApplyTtmlRegionWorkaroundOrDefault =
            if ((bitMask0 and 0x80) == 0) true else shouldApplyTtmlRegionWorkaround
        // The cast applies only when bit 0x100 is set, which means the list element was decoded;
        // an absent list becomes an empty list rather than null.
        val devicesThatRequireSurfaceWorkaroundOrDefault =
            if ((bitMask0 and 0x100) == 0) emptyList() else devicesThatRequireSurfaceWorkaround as List<DeviceDescription>
        val enableImageMediaPlaylistThumbnailParsingForLiveOrDefault =
            if ((bitMask0 and 0x200) == 0) false else enableImageMediaPlaylistThumbnailParsingForLive
        if ((bitMask0 and 0) != 0) {
            throwMissingFieldException(bitMask0, 0, descriptor)
        }
        // The arguments are positional and follow descriptor index order, so reordering the
        // descriptor or the constructor requires updating this call.
        return TweaksConfig(
            timeChangedIntervalOrDefault,
            bandwidthEstimateWeightLimitOrDefault,
            languagePropertyNormalizationOrDefault,
            localDynamicDashWindowUpdateIntervalOrDefault,
            useFiletypeExtractorFallbackForHlsOrDefault,
            useDrmSessionForClearPeriodsOrDefault,
            useDrmSessionForClearSourcesOrDefault,
            shouldApplyTtmlRegionWorkaroundOrDefault,
            devicesThatRequireSurfaceWorkaroundOrDefault,
            enableImageMediaPlaylistThumbnailParsingForLiveOrDefault,
        )
    }

    /** @exclude */
    override fun serialize(encoder: Encoder, value: TweaksConfig) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Each element is written when the format requests defaults through
        // shouldEncodeElementDefault or when its value differs from the default that deserialize
        // would apply; otherwise it is omitted, and decoding restores the same value.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.timeChangedInterval.compareTo(0.2) != 0) {
            compositeEncoder.encodeDoubleElement(descriptor, 0, value.timeChangedInterval)
        }
        // Example: a limit of 2000 is skipped and reads back as 2000, while 1500 is written at
        // index 1.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.bandwidthEstimateWeightLimit != 2000) {
            compositeEncoder.encodeIntElement(descriptor, 1, value.bandwidthEstimateWeightLimit)
        }
        // The default here is true, so this element is written only when false.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || !value.languagePropertyNormalization) {
            compositeEncoder.encodeBooleanElement(descriptor, 2, value.languagePropertyNormalization)
        }
        // A null interval is skipped, and a non-null value is written through the nullable
        // DoubleSerializer element.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.localDynamicDashWindowUpdateInterval != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 3, DoubleSerializer, value.localDynamicDashWindowUpdateInterval,
            )
        }
        // This and the next two booleans default to false, so each is written only when true.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.useFiletypeExtractorFallbackForHls) {
            compositeEncoder.encodeBooleanElement(descriptor, 4, value.useFiletypeExtractorFallbackForHls)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.useDrmSessionForClearPeriods) {
            compositeEncoder.encodeBooleanElement(descriptor, 5, value.useDrmSessionForClearPeriods)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.useDrmSessionForClearSources) {
            compositeEncoder.encodeBooleanElement(descriptor, 6, value.useDrmSessionForClearSources)
        }
        // Written only when false, matching its default of true in deserialize.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || !value.shouldApplyTtmlRegionWorkaround) {
            compositeEncoder.encodeBooleanElement(descriptor, 7, value.shouldApplyTtmlRegionWorkaround)
        }
        // List equality compares contents, so any empty list counts as the default and is omitted,
        // whatever list implementation holds it.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) ||
            value.devicesThatRequireSurfaceWorkaround != emptyList<DeviceDescription>()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                8,
                ArrayListSerializer(ContextualSerializer(DeviceDescription::class)),
                value.devicesThatRequireSurfaceWorkaround,
            )
        }
        // Defaults to false in deserialize, so it is written only when true.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.enableImageMediaPlaylistThumbnailParsingForLive) {
            compositeEncoder.encodeBooleanElement(descriptor, 9, value.enableImageMediaPlaylistThumbnailParsingForLive)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
