/*
 * Writes a RemoteControlConfig as a flat set of string elements: an optional receiverStylesheetUrl
 * followed by every customReceiverConfig entry; deserializing throws. For each value, serialize
 * builds a descriptor whose element names come from that value. It encodes elements against this
 * per-call descriptor, while the structure itself is opened and closed with
 * RemoteControlConfigData's descriptor.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.casting.RemoteControlConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Internal serializer to handle serializing [RemoteControlConfig] which may contain custom receiver configs
 */
@InternalSerializationApi
internal object RemoteControlConfigSerializer : KSerializer<RemoteControlConfig> {
    /**
     * The static descriptor comes from RemoteControlConfigData, because the real element names are
     * only known per value.
     */
    override val descriptor: SerialDescriptor = RemoteControlConfigData.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing =
        throw NotImplementedError("Deserializing RemoteControlConfig not implemented")

    override fun serialize(encoder: Encoder, value: RemoteControlConfig) {
        // The stylesheet URL is emitted only when it is set and customReceiverConfig has no key of
        // the same name, so that name appears once and the custom entry takes precedence.
        val hasStylesheetUrl =
            value.receiverStylesheetUrl != null &&
                !value.customReceiverConfig.containsKey("receiverStylesheetUrl")
        // Custom receiver entries follow the stylesheet URL element when it is present
        val indexOffset = if (hasStylesheetUrl) 1 else 0
        // Element order defines the indices. For example, with a stylesheet URL and keys [a, b],
        // receiverStylesheetUrl is 0, a is 1 and b is 2.
        val elementsDescriptor = buildClassSerialDescriptor("RemoteControlConfigSerializer") {
            if (hasStylesheetUrl) {
                element<String>("receiverStylesheetUrl")
            }
            value.customReceiverConfig.keys.forEach {
                element<String>(it)
            }
        }
        val structureDescriptor = RemoteControlConfigData.serializer().descriptor
        val compositeEncoder = encoder.beginStructure(structureDescriptor)
        if (hasStylesheetUrl) {
            compositeEncoder.encodeStringElement(elementsDescriptor, 0, value.receiverStylesheetUrl.toString())
        }
        // Iterates the same key set as the descriptor builder, so index plus offset lines up with
        // the element names; each value is written via Any?.toString().
        value.customReceiverConfig.keys.forEachIndexed { index, key ->
            compositeEncoder.encodeStringElement(
                elementsDescriptor,
                index + indexOffset,
                value.customReceiverConfig[key].toString(),
            )
        }
        compositeEncoder.endStructure(structureDescriptor)
    }
}
