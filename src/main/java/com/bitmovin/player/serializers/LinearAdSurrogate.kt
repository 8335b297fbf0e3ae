/*
 * Defines a nine-property record of a linear ad and the serializer that turns it into and out of a
 * structured format. The companion's write emits every property by index, and the nested
 * serializer's serialize wraps that call between beginStructure and endStructure. deserialize
 * reads the same indices back, records each one it sees in a bit mask, and rejects the input
 * unless all nine were present. The descriptor's element order, childSerializers, write and the
 * index cases in deserialize all share indices 0 to 8 and must be kept in step when a property is
 * added or moved.
 */
@file:OptIn(InternalSerializationApi::class)

package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdData
import kotlinx.serialization.Contextual
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The with argument binds this class to the hand-written serializer nested below instead of one
 * generated from the properties.
 */
@Serializable(with = LinearAdSurrogate.LinearAdSurrogateSerializer::class)
internal data class LinearAdSurrogate(
    val width: Int,
    val height: Int,
    val isLinear: Boolean,
    val id: String?,
    val mediaFileUrl: String?,
    val clickThroughUrl: String?,
    val data: @Contextual AdData?,
    val duration: Double,
    val skippableAfter: Double?,
) {
    /**
     * Lists every property under the label DefaultLinearAdSurrogate, the same last segment as the
     * descriptor's serial name.
     */
    override fun toString(): String =
        "DefaultLinearAdSurrogate(width=$width, height=$height, isLinear=$isLinear, id=$id" +
            ", mediaFileUrl=$mediaFileUrl, clickThroughUrl=$clickThroughUrl, data=$data, duration=$duration" +
            ", skippableAfter=$skippableAfter)"

    companion object {
        // Writes all nine elements of the surrogate in declaration order
        @JvmStatic
        fun write(self: LinearAdSurrogate, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeIntElement(serialDesc, 0, self.width)
            output.encodeIntElement(serialDesc, 1, self.height)
            output.encodeBooleanElement(serialDesc, 2, self.isLinear)
            output.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), self.id)
            output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), self.mediaFileUrl)
            output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), self.clickThroughUrl)
            // AdData is resolved contextually: a serializer registered for AdData in the format's
            // module is used if present, otherwise the polymorphic AdData serializer is the
            // fallback; the cast only fits that nullable fallback to the parameter type
            // ContextualSerializer expects.
            output.encodeNullableSerializableElement(
                serialDesc,
                6,
                ContextualSerializer(
                    AdData::class,
                    PolymorphicSerializer(AdData::class).nullable as KSerializer<AdData>,
                    emptyArray()
                ),
                self.data
            )
            output.encodeDoubleElement(serialDesc, 7, self.duration)
            // skippableAfter is nullable and goes through the nullable element call, while
            // duration above is written as a plain Double element.
            output.encodeNullableSerializableElement(serialDesc, 8, Double.serializer(), self.skippableAfter)
        }
    }

    /**
     * Implementing GeneratedSerializer exposes childSerializers, which the descriptor below reads
     * to describe each element.
     */
    internal object LinearAdSurrogateSerializer : GeneratedSerializer<LinearAdSurrogate> {
        /**
         * Passing this links the descriptor to childSerializers for its element descriptors, so
         * the addElement order here must match that array's order.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.json.serializers.DefaultLinearAdSurrogate",
            this,
            9
        ).apply {
            // Every element, the nullable ones included, is marked required, so a null value still
            // has to appear in the input.
            addElement("width", isOptional = false)
            addElement("height", isOptional = false)
            addElement("isLinear", isOptional = false)
            addElement("id", isOptional = false)
            addElement("mediaFileUrl", isOptional = false)
            addElement("clickThroughUrl", isOptional = false)
            addElement("data", isOptional = false)
            addElement("duration", isOptional = false)
            addElement("skippableAfter", isOptional = false)
        }

        /**
         * Gives one serializer per index, made nullable wherever the property is nullable; index 6
         * wraps the contextual AdData serializer in nullable so its descriptor admits null.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                Int.serializer(),
                Int.serializer(),
                Boolean.serializer(),
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                ContextualSerializer(
                    AdData::class,
                    PolymorphicSerializer(AdData::class).nullable as KSerializer<AdData>,
                    emptyArray()
                ).nullable,
                Double.serializer(),
                Double.serializer().nullable
            )
        }

        override fun deserialize(decoder: Decoder): LinearAdSurrogate {
            val descriptor: SerialDescriptor = descriptor
            // This composite decoder shadows the parameter, so every read below goes through the
            // opened structure.
            val decoder: CompositeDecoder = decoder.beginStructure(descriptor)
            var width: Int
            var height: Int
            var isLinear: Boolean
            var id: String?
            var mediaFileUrl: String?
            var clickThroughUrl: String?
            var duration: Double
            var data: AdData?
            var skippableAfter: Double?
            var bitMask0 = 0
            // In sequential mode the format supplies all elements in index order, so each is read
            // once and the mask is set to 511, all nine bits.
            if (decoder.decodeSequentially()) {
                width = decoder.decodeIntElement(descriptor, 0)
                height = decoder.decodeIntElement(descriptor, 1)
                isLinear = decoder.decodeBooleanElement(descriptor, 2)
                id = decoder.decodeNullableSerializableElement(
                    descriptor,
                    3,
                    String.serializer(),
                    null
                )
                mediaFileUrl = decoder.decodeNullableSerializableElement(
                    descriptor,
                    4,
                    String.serializer(),
                    null
                )
                clickThroughUrl = decoder.decodeNullableSerializableElement(
                    descriptor,
                    5,
                    String.serializer(),
                    null
                )
                data = decoder.decodeNullableSerializableElement(
                    descriptor,
                    6,
                    ContextualSerializer(
                        AdData::class,
                        PolymorphicSerializer(AdData::class).nullable as KSerializer<AdData>,
                        emptyArray()
                    ),
                    null
                )
                duration = decoder.decodeDoubleElement(descriptor, 7)
                skippableAfter = decoder.decodeNullableSerializableElement(
                    descriptor,
                    8,
                    Double.serializer(),
                    null
                )
                bitMask0 = 511
            } else {
                var index: Int
                var decoding = true
                // These placeholders only satisfy definite assignment; an element that never
                // arrives leaves its bit clear, and the check after the loop throws before any
                // placeholder reaches the constructor.
                width = 0
                height = 0
                id = null
                duration = 0.0
                isLinear = false
                mediaFileUrl = null
                skippableAfter = null
                clickThroughUrl = null
                data = null
                // Elements may arrive in any order; each case stores its value and sets bit 1 shl
                // index, e.g. duration at index 7 sets 128, and any index outside 0 to 8 throws
                // UnknownFieldException.
                while (decoding) {
                    index = decoder.decodeElementIndex(descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> decoding = false
                        0 -> {
                            width = decoder.decodeIntElement(descriptor, 0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            height = decoder.decodeIntElement(descriptor, 1)
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            isLinear = decoder.decodeBooleanElement(descriptor, 2)
                            bitMask0 = bitMask0 or 4
                        }
                        3 -> {
                            // The value read so far is passed as the previous value, so a repeated
                            // id is decoded against it.
                            id = decoder.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                String.serializer(),
                                id
                            )
                            bitMask0 = bitMask0 or 8
                        }
                        4 -> {
                            mediaFileUrl = decoder.decodeNullableSerializableElement(
                                descriptor,
                                4,
                                String.serializer(),
                                mediaFileUrl
                            )
                            bitMask0 = bitMask0 or 16
                        }
                        5 -> {
                            clickThroughUrl = decoder.decodeNullableSerializableElement(
                                descriptor,
                                5,
                                String.serializer(),
                                clickThroughUrl
                            )
                            bitMask0 = bitMask0 or 32
                        }
                        6 -> {
                            // Uses the same contextual lookup with polymorphic fallback as write,
                            // so a value written there is read back with the same serializer
                            // choice.
                            data = decoder.decodeNullableSerializableElement(
                                descriptor,
                                6,
                                ContextualSerializer(
                                    AdData::class,
                                    PolymorphicSerializer(AdData::class).nullable as KSerializer<AdData>,
                                    emptyArray()
                                ),
                                data
                            )
                            bitMask0 = bitMask0 or 64
                        }
                        7 -> {
                            duration = decoder.decodeDoubleElement(descriptor, 7)
                            bitMask0 = bitMask0 or 128
                        }
                        8 -> {
                            skippableAfter = decoder.decodeNullableSerializableElement(
                                descriptor,
                                8,
                                Double.serializer(),
                                skippableAfter
                            )
                            bitMask0 = bitMask0 or 256
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // The structure is closed before the required-field check, so a missing element is
            // reported only after the whole object has been consumed.
            decoder.endStructure(descriptor)
            // All nine elements are required
            if (511 != (bitMask0 and 511)) {
                // Example: input lacking only skippableAfter gives a mask of 255; 255 and 511 is
                // 255, not 511, so the exception is raised for the element at index 8.
                throwMissingFieldException(bitMask0, 511, descriptor)
            }
            // Arguments follow the constructor's order, which differs from the order in which the
            // locals were declared.
            return LinearAdSurrogate(
                width,
                height,
                isLinear,
                id,
                mediaFileUrl,
                clickThroughUrl,
                data,
                duration,
                skippableAfter
            )
        }

        /**
         * Opens the structure, hands element writing to the companion's write, then closes it;
         * write itself never begins or ends a structure.
         */
        override fun serialize(encoder: Encoder, value: LinearAdSurrogate) {
            val serialDesc: SerialDescriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(serialDesc)
            write(value, output, serialDesc)
            output.endStructure(serialDesc)
        }
    }
}
