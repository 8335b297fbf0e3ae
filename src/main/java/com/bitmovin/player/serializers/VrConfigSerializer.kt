/*
 * Converts a VrConfig to and from a six-element structure in which every element is optional and
 * has a default. Serialize omits an element whose value equals its default unless the format asks
 * for defaults to be encoded; deserialize starts from the same defaults, records each element it
 * reads as a bit in decoderStatus, and at the end restores the default for each unset bit. The
 * defaults therefore appear in three places, the serialize checks, the local initialisers and the
 * final constructor call, and must stay equal or omitted values would come back changed.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.vr.VrConfig
import com.bitmovin.player.api.vr.VrContentType
import com.bitmovin.player.api.vr.VrViewingWindowConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [VrConfig].
 * Every field is optional; a field that is not encountered during deserialization
 * gets its default value. [VrConfig.viewingWindow] is resolved through a contextual serializer.
 */
@OptIn(InternalSerializationApi::class)
object VrConfigSerializer : KSerializer<VrConfig> {
    /**
     * Each element is added with isOptional true, so none counts as required; the bits used in
     * deserialize follow these indices, from 1 for contentType up to 32 for viewingWindow.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.vr.VrConfig", null, 6).apply {
        addElement("contentType", true)
        addElement("stereo", true)
        addElement("startPosition", true)
        addElement("viewingDirectionChangeEventInterval", true)
        addElement("viewingDirectionChangeThreshold", true)
        addElement("viewingWindow", true)
    }

    override fun serialize(
        encoder: Encoder,
        value: VrConfig,
    ) {
        encoder.beginStructure(descriptor).apply {
            // The content type is compared by identity against VrContentType.None; every other
            // field below is compared by value.
            if (shouldEncodeElementDefault(descriptor, 0) || value.vrContentType !== VrContentType.None) {
                encodeNullableSerializableElement(descriptor, 0, VrContentType.serializer(), value.vrContentType)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.isStereo) {
                encodeBooleanElement(descriptor, 1, value.isStereo)
            }
            // A startPosition of 0.0 is skipped and any other value is written; the next two
            // checks do the same against 0.25 and 5.
            if (shouldEncodeElementDefault(descriptor, 2) || value.startPosition.compareTo(0) != 0) {
                encodeDoubleElement(descriptor, 2, value.startPosition)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.viewingDirectionChangeEventInterval.compareTo(0.25) != 0) {
                encodeDoubleElement(descriptor, 3, value.viewingDirectionChangeEventInterval)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.viewingDirectionChangeThreshold.compareTo(5) != 0) {
                encodeDoubleElement(descriptor, 4, value.viewingDirectionChangeThreshold)
            }
            // The window is compared with a freshly built VrViewingWindowConfig, so the equality
            // of that class decides whether the window is omitted.
            if (shouldEncodeElementDefault(descriptor, 5) || value.viewingWindow != VrViewingWindowConfig()) {
                encodeSerializableElement(descriptor, 5, ContextualSerializer(VrViewingWindowConfig::class), value.viewingWindow)
            }
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): VrConfig =
        decoder.beginStructure(descriptor).run {
            // Content type and window start as null rather than their defaults; the constructor
            // call substitutes VrContentType.None and a new VrViewingWindowConfig when their bits
            // stay unset.
            var vrContentType: VrContentType? = null
            var isStereo = false
            var startPosition = 0.0
            var viewingDirectionChangeEventInterval = 0.25
            var viewingDirectionChangeThreshold = 5.0
            var viewingWindow: VrViewingWindowConfig? = null
            var decoderStatus = 0

            // Sequential mode means the format supplies all six elements in order, so every one is
            // read and the mask becomes 63, all six bits.
            if (decodeSequentially()) {
                vrContentType = decodeNullableSerializableElement(descriptor, 0, VrContentType.serializer(), null)
                isStereo = decodeBooleanElement(descriptor, 1)
                startPosition = decodeDoubleElement(descriptor, 2)
                viewingDirectionChangeEventInterval = decodeDoubleElement(descriptor, 3)
                viewingDirectionChangeThreshold = decodeDoubleElement(descriptor, 4)
                viewingWindow = decodeSerializableElement(descriptor, 5, ContextualSerializer(VrViewingWindowConfig::class))
                decoderStatus = 63
            } else {
                loop@ while (true) {
                    when (val next = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            vrContentType = decodeNullableSerializableElement(descriptor, 0, VrContentType.serializer(), vrContentType)
                            decoderStatus = decoderStatus or 1
                        }
                        1 -> {
                            isStereo = decodeBooleanElement(descriptor, 1)
                            decoderStatus = decoderStatus or 2
                        }
                        2 -> {
                            startPosition = decodeDoubleElement(descriptor, 2)
                            decoderStatus = decoderStatus or 4
                        }
                        3 -> {
                            viewingDirectionChangeEventInterval = decodeDoubleElement(descriptor, 3)
                            decoderStatus = decoderStatus or 8
                        }
                        4 -> {
                            viewingDirectionChangeThreshold = decodeDoubleElement(descriptor, 4)
                            decoderStatus = decoderStatus or 16
                        }
                        5 -> {
                            viewingWindow = decodeSerializableElement(descriptor, 5, ContextualSerializer(VrViewingWindowConfig::class), viewingWindow)
                            decoderStatus = decoderStatus or 32
                        }
                        else -> throw UnknownFieldException(next)
                    }
                }
            }
            endStructure(descriptor)

            // The required mask is 0, so decoderStatus and 0 is always 0 and no field is ever
            // reported as missing.
            if (decoderStatus and 0 != 0) {
                throwMissingFieldException(decoderStatus, 0, descriptor)
            }
            // Example: input holding only stereo = true gives decoderStatus 2, so isStereo is true
            // and the other five fields take their defaults, such as threshold 5.0 and content
            // type None.
            VrConfig(
                vrContentType = if (decoderStatus and 1 == 0) VrContentType.None else vrContentType,
                isStereo = if (decoderStatus and 2 == 0) false else isStereo,
                startPosition = if (decoderStatus and 4 == 0) 0.0 else startPosition,
                viewingDirectionChangeEventInterval = if (decoderStatus and 8 == 0) 0.25 else viewingDirectionChangeEventInterval,
                viewingDirectionChangeThreshold = if (decoderStatus and 16 == 0) 5.0 else viewingDirectionChangeThreshold,
                viewingWindow = if (decoderStatus and 32 == 0) VrViewingWindowConfig() else viewingWindow!!,
            )
        }
}
