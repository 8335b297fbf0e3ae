/*
 * Encodes a DefaultAdConfig by copying its replaceContentDuration into a DefaultAdConfigSurrogate
 * and handing that to the surrogate's serializer. It also reports that serializer's descriptor, so
 * the declared shape matches what is written. Decoding is not supported and throws
 * NotImplementedError.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.advertising.DefaultAdConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultAdConfigSerializer : KSerializer<DefaultAdConfig> {
    override val descriptor: SerialDescriptor = DefaultAdConfigSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): DefaultAdConfig =
        throw NotImplementedError("Deserializing DefaultAdConfig is not implemented")

    override fun serialize(encoder: Encoder, value: DefaultAdConfig) {
        val surrogate = DefaultAdConfigSurrogate(value.replaceContentDuration)
        encoder.encodeSerializableValue(DefaultAdConfigSurrogate.serializer(), surrogate)
    }
}
