/*
 * Converts a PlayerEvent.AdClicked to and from a structure with one element, the nullable
 * clickThroughUrl string. The descriptor declares that element as required at index 0, and
 * serialize and deserialize both address it by that index, so the descriptor fixes the encoded
 * layout. Deserialize records the elements it meets in a bit mask and fails when the element is
 * absent, even though its value may be null.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object AdClickedSerializer : KSerializer<PlayerEvent.AdClicked> {
    /**
     * The element count 1 must match the single addElement call, and the element key comes from
     * the property name, so renaming clickThroughUrl changes the encoded key.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdClicked", null, 1).apply {
        addElement(PlayerEvent.AdClicked::clickThroughUrl.name, false)
    }

    override fun serialize(
        encoder: Encoder,
        value: PlayerEvent.AdClicked,
    ) {
        encoder.beginStructure(descriptor).apply {
            // A null URL is written as an explicit null, so the required element is still present
            // when the data is decoded.
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.clickThroughUrl)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdClicked =
        decoder.beginStructure(descriptor).run {
            var clickThroughUrl: String? = null
            var decoderStatus = 0

            // In sequential mode the format delivers elements in declared order, so element 0 is
            // read without asking for its index and marked as seen.
            if (decodeSequentially()) {
                clickThroughUrl = decodeNullableSerializableElement(descriptor, 0, String.serializer(), clickThroughUrl)
                decoderStatus = 1
            } else {
                while (true) {
                    // Indices are read until DECODE_DONE; a repeated element 0 overwrites the
                    // earlier value, and any other index throws UnknownFieldException.
                    when (val next = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            clickThroughUrl = decodeNullableSerializableElement(descriptor, 0, String.serializer(), clickThroughUrl)
                            decoderStatus = decoderStatus or 1
                        }
                        else -> throw UnknownFieldException(next)
                    }
                }
            }
            endStructure(descriptor)

            // Bit 1 marks element 0 as seen: an input with no elements leaves decoderStatus at 0,
            // 0 and 1 is 0, and the missing-field exception is thrown.
            if (1 != decoderStatus and 1) {
                throwMissingFieldException(decoderStatus, 1, descriptor)
            }
            PlayerEvent.AdClicked(clickThroughUrl)
        }
}
