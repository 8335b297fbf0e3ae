/*
 * Writes a SourceEvent.Error as a structure of its code and message. The file-level UseSerializers
 * makes SourceErrorCodeSerializer the serializer for error-code properties in this file, so the
 * generated descriptor and the explicit element call agree.
 */
@file:UseSerializers(SourceErrorCodeSerializer::class)

package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UseSerializers
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = SourceEvent.Error::class)
internal object SourceErrorSerializer : KSerializer<SourceEvent.Error> {
    override fun serialize(encoder: Encoder, value: SourceEvent.Error) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, SourceErrorCodeSerializer, value.code)
            encodeStringElement(descriptor, 1, value.message)
        }
    }
}
