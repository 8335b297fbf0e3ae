/*
 * Maps a DrmConfig onto DrmConfigSurrogate and lets the surrogate's generated serializer do the
 * actual encoding, which is why this object's descriptor is the surrogate's descriptor. serialize
 * chooses the surrogate fields from the runtime type of the config. deserialize rebuilds either a
 * ClearKeyConfig or a WidevineConfig from what the surrogate holds.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DrmConfigSerializer : KSerializer<DrmConfig> {
    override val descriptor: SerialDescriptor = DrmConfigSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: DrmConfig) {
        // A ClearKeyConfig contributes only its entries, as a list. Every other DrmConfig subtype
        // contributes only licenseUrl and httpHeaders.
        val surrogate = when (value) {
            is ClearKeyConfig -> DrmConfigSurrogate(
                licenseUrl = null,
                httpHeaders = null,
                clearKeyConfigEntries = value.entries.asList(),
            )
            else -> DrmConfigSurrogate(
                licenseUrl = value.licenseUrl,
                httpHeaders = value.httpHeaders,
            )
        }

        encoder.encodeSerializableValue(DrmConfigSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): DrmConfig {
        val surrogate = decoder.decodeSerializableValue(DrmConfigSurrogate.serializer())
        val clearKeyEntries = surrogate.clearkey?.toTypedArray()

        // Clear-key entries select a ClearKeyConfig, anything else is treated as Widevine
        return if (clearKeyEntries != null) {
            ClearKeyConfig(*clearKeyEntries)
        } else {
            WidevineConfig(
                licenseUrl = surrogate.widevine?.licenseUrl,
            ).apply {
                // Header entries are collected with associate, so a repeated header name keeps its
                // last value. A null widevine part or a null header list leaves httpHeaders null.
                httpHeaders = surrogate.widevine?.httpHeaders?.associate {
                    val (key, value) = it
                    key to value
                }?.toMutableMap()
            }
        }
    }
}
