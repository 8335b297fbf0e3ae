/*
 * Encodes an ScteMessage by copying its key, value and type into an ScteMessageSurrogate and
 * writing that with the surrogate's serializer, whose descriptor it also exposes. Decoding is not
 * supported and throws NotImplementedError.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.metadata.scte.ScteMessage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ScteMessageSerializer : KSerializer<ScteMessage> {
  override val descriptor: SerialDescriptor = ScteMessageSurrogate.serializer().descriptor

  override fun deserialize(decoder: Decoder): ScteMessage {
    throw NotImplementedError("Deserializing ScteMessageSurrogate not implemented")
  }

  override fun serialize(encoder: Encoder, value: ScteMessage) {
    val surrogate = ScteMessageSurrogate(value.key, value.value, value.type)
    encoder.encodeSerializableValue(ScteMessageSurrogate.serializer(), surrogate)
  }
}
