/*
 * Writes a VrViewingWindowConfig, leaving out each of its four pitch and yaw limits when it equals
 * its default, unless the format asks for defaults to be encoded. For example, with encodeDefaults
 * off, maxPitch 90, maxYaw 180, minPitch -90 and minYaw 0 produce only maxYaw.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.vr.VrViewingWindowConfig
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = VrViewingWindowConfig::class)
internal object VrViewingWindowConfigSerializer : KSerializer<VrViewingWindowConfig> {
    override fun serialize(encoder: Encoder, value: VrViewingWindowConfig) {
        encoder.encodeStructure(descriptor) {
            if (shouldEncodeElementDefault(descriptor, 0) || value.maxPitch != 90.0) {
                encodeDoubleElement(descriptor, 0, value.maxPitch)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.maxYaw != 360.0) {
                encodeDoubleElement(descriptor, 1, value.maxYaw)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.minPitch != -90.0) {
                encodeDoubleElement(descriptor, 2, value.minPitch)
            }
            // Because compareTo separates -0.0 from 0.0, a minYaw of -0.0 is written while 0.0 is
            // omitted.
            if (shouldEncodeElementDefault(descriptor, 3) || value.minYaw.compareTo(0.0) != 0) {
                encodeDoubleElement(descriptor, 3, value.minYaw)
            }
        }
    }
}
