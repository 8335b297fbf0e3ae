/*
 * Writes a DefaultSource by copying its id and config into a SourceSurrogate and encoding that
 * surrogate, and reuses the surrogate's descriptor so formats see the same shape.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.playback.DefaultSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultSourceSerializer : KSerializer<DefaultSource> {
    /**
     * The descriptor is shared with SourceSurrogate, so any schema or format that inspects it sees
     * the surrogate's elements.
     */
    override val descriptor: SerialDescriptor = SourceSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultSource not implemented")
    }

    override fun serialize(encoder: Encoder, value: DefaultSource) {
        // Only id and config go to the output; other state held by the DefaultSource is not
        // written.
        encoder.encodeSerializableValue(SourceSurrogate.serializer(), SourceSurrogate(value.id, value.config))
    }
}
