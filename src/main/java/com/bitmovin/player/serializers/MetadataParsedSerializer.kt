/*
 * Serializes the metadata-parsed source event, with every Metadata property resolved contextually
 * through the SerializersModule supplied at runtime.
 */
@file:UseContextualSerialization(Metadata::class)

package com.bitmovin.player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.UseContextualSerialization

/**
 * Without a registered Metadata serializer in that module, encoding this event throws.
 */
@Serializer(forClass = SourceEvent.MetadataParsed::class)
internal object MetadataParsedSerializer : KSerializer<SourceEvent.MetadataParsed>
