/*
 * Converts StyleConfig to and from a six-element structure in which every element is optional and
 * has a default: ux true, css and js pointing at the bundled asset files, supplemental_css null,
 * hideFirstFrame false and scalingMode Fit. Serialize skips any element equal to its default
 * unless the encoder asks for defaults. Deserialize starts from the same defaults and overwrites
 * only the elements present. The defaults are written out separately in both methods, so changing
 * one means editing both, and indices 0 to 5 must stay in descriptor order.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.api.ui.StyleConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@InternalSerializationApi
/**
 * Custom [KSerializer] for [StyleConfig].
 */
internal object StyleConfigSerializer : KSerializer<StyleConfig> {
    /**
     * Serial names differ from the property names: "ux" carries isUiEnabled, "css" carries
     * playerUiCss, "supplemental_css" carries supplementalPlayerUiCss and "js" carries playerUiJs.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.ui.StyleConfig",
        null,
        6,
    ).apply {
        addElement("ux", isOptional = true)
        addElement("css", isOptional = true)
        addElement("supplemental_css", isOptional = true)
        addElement("js", isOptional = true)
        addElement("hideFirstFrame", isOptional = true)
        addElement("scalingMode", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: StyleConfig) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        // Each element is written when the encoder wants defaults or the value differs from the
        // default. For example, isUiEnabled false is always written, while true is written only if
        // defaults are encoded.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) ||
            value.isUiEnabled != true
        ) compositeEncoder.encodeBooleanElement(descriptor, 0, value.isUiEnabled)

        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) ||
            value.playerUiCss != "file:///android_asset/bitmovinplayer-ui.css"
        ) compositeEncoder.encodeStringElement(descriptor, 1, value.playerUiCss)

        // This element is nullable, so it goes through the nullable element encoder; null, its
        // default, is omitted unless defaults are requested.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) ||
            value.supplementalPlayerUiCss != null
        ) compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            2,
            StringSerializer,
            value.supplementalPlayerUiCss,
        )

        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) ||
            value.playerUiJs != "file:///android_asset/bitmovinplayer-ui.js"
        ) compositeEncoder.encodeStringElement(descriptor, 3, value.playerUiJs)

        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) ||
            value.isHideFirstFrame != false
        ) compositeEncoder.encodeBooleanElement(descriptor, 4, value.isHideFirstFrame)

        // ScalingMode is encoded with an EnumSerializer built from ScalingMode.values(), and a new
        // serializer is created on each call.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) ||
            value.scalingMode != ScalingMode.Fit
        ) compositeEncoder.encodeSerializableElement(
            descriptor,
            5,
            EnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()),
            value.scalingMode,
        )

        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): StyleConfig {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // These starting values mirror the defaults compared against in serialize; any element
        // absent from the input keeps its default.
        var ux = true
        var playerUiCss = "file:///android_asset/bitmovinplayer-ui.css"
        var playerUiJs = "file:///android_asset/bitmovinplayer-ui.js"
        var supplementalCss: String? = null
        var hideFirstFrame = false
        var scalingMode = ScalingMode.Fit

        var index = 0
        // index starts at 0 so the loop is entered, and the loop ends once decodeElementIndex
        // returns DECODE_DONE.
        fun isIndexPending(): Boolean = index != CompositeDecoder.DECODE_DONE

        // The sequential path reads all six elements in descriptor order, so none of the defaults
        // above survive.
        if (compositeDecoder.decodeSequentially()) {
            ux = compositeDecoder.decodeBooleanElement(descriptor, 0)
            playerUiCss = compositeDecoder.decodeStringElement(descriptor, 1)
            supplementalCss = compositeDecoder
                .decodeNullableSerializableElement(descriptor, 2, StringSerializer)
            playerUiJs = compositeDecoder.decodeStringElement(descriptor, 3)
            hideFirstFrame = compositeDecoder.decodeBooleanElement(descriptor, 4)
            scalingMode = compositeDecoder.decodeSerializableElement(
                descriptor,
                5,
                EnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()),
            )
        } else while (isIndexPending()) {
            index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                // Nothing to decode here; the loop condition sees DECODE_DONE and stops.
                CompositeDecoder.DECODE_DONE -> { }
                0 -> ux = compositeDecoder.decodeBooleanElement(descriptor, 0)
                1 -> playerUiCss = compositeDecoder.decodeStringElement(descriptor, 1)
                2 -> supplementalCss = compositeDecoder
                    .decodeNullableSerializableElement(descriptor, 2, StringSerializer, supplementalCss)
                3 -> playerUiJs = compositeDecoder.decodeStringElement(descriptor, 3)
                4 -> hideFirstFrame = compositeDecoder.decodeBooleanElement(descriptor, 4)
                // The current scaling mode is passed as the previous value, using the same enum
                // serializer as in serialize.
                5 -> scalingMode = compositeDecoder
                    .decodeSerializableElement(
                        descriptor,
                        5,
                        EnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()),
                        scalingMode,
                    )
                else -> throw UnknownFieldException(index)
            }
        }

        // The structure is closed before the result is built.
        compositeDecoder.endStructure(descriptor)

        // Arguments are positional in descriptor order and must match StyleConfig's constructor
        // parameter order.
        return StyleConfig(
            ux,
            playerUiCss,
            supplementalCss,
            playerUiJs,
            hideFirstFrame,
            scalingMode,
        )
    }
}
