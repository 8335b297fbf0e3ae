/*
 * Serializes a DefaultImaAdBreakConfig by copying six of its properties into an
 * ImaAdBreakConfigSurrogate and delegating to the surrogate's generated serializer.
 * Deserialization always throws.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.advertising.DefaultImaAdBreakConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Handles serialization (not deserialization) of a DefaultImaAdBreakConfig through an ImaAdBreakConfigSurrogate.
 */
internal object ImaAdBreakConfigSerializer: KSerializer<DefaultImaAdBreakConfig> {

    /**
     * Reusing the surrogate's descriptor keeps the declared shape identical to what serialize
     * actually writes.
     */
    override val descriptor: SerialDescriptor = ImaAdBreakConfigSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: DefaultImaAdBreakConfig) {
        // Arguments are positional, so their order must match the surrogate constructor's
        // parameter order; reordering either side could swap fields of the same type without any
        // error.
        val surrogateConfig = ImaAdBreakConfigSurrogate(
            value.replaceContentDuration,
            value.id,
            value.fallbackTags,
            value.position,
            value.skippableAfter,
            value.tag
        )

        encoder.encodeSerializableValue(ImaAdBreakConfigSurrogate.serializer(), surrogateConfig)
    }

    override fun deserialize(decoder: Decoder): DefaultImaAdBreakConfig =
        throw NotImplementedError("Deserializing DefaultImaAdBreakConfig is not implemented")
}
