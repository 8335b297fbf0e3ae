/*
 * Writes an AdvertisingConfig by copying it into AdvertisingConfigSurrogate, wrapping its schedule
 * in ScheduleSurrogate, and encoding that with the surrogate's generated serializer. The
 * descriptor is taken from the surrogate, so formats see the surrogate's structure.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.advertising.AdvertisingConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AdvertisingConfigSerializer : KSerializer<AdvertisingConfig> {
    override val descriptor: SerialDescriptor = AdvertisingConfigSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): AdvertisingConfig {
        throw NotImplementedError("Deserializing AdvertisingConfig not implemented")
    }

    override fun serialize(encoder: Encoder, value: AdvertisingConfig) {
        val surrogate = AdvertisingConfigSurrogate(
            schedule = ScheduleSurrogate(value.schedule),
            imaUiElements = value.imaUiElements,
        )
        // Encoding with the surrogate's serializer keeps the written structure in line with the
        // descriptor declared above.
        encoder.encodeSerializableValue(AdvertisingConfigSurrogate.serializer(), surrogate)
    }

}
